package com.jalrarix.newhouse.ui.im;

public interface ILoginCallBack {

	public void onSuccess(String msg);

	public void onFail(Throwable throwable);
}
