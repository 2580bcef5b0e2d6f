package com.jalrarix.newhouse.model;

import android.text.TextUtils;

public class RentMonryVerify {
	public int can_complaint;//1可以投诉0不能
	public int is_money_house;//0代看房有房验证   1 只有房验证   2只有代看验证
	public int owner_real;//是否实名认证
	public int status;//状态代表的 -1代表 审核不通过 0 代表待审核      1 代表已审核成功 2 代表没有线上
	public int infotype;//-1代表该帖子没有定金验证2  代表 有定金验证 但是没交钱  1代表有定金验证  并且以交钱
	public String pay_id;//如果后期定金需要再次提交  --需要提交的交易单号 如果是没支付定金跳转支付刷新  显示支付定金时候 传入配对参数为0
	public String price;//定金金额 元
	public String priceunit;//租金单位（元/月 元/天 元/年）
	public String rent_id;//租房id
	public long pay_time;//支付定金时间
	public int p_status_num;
	public String p_status;

	public String title;
	public String blockname;
	public String renttype;//租房类型
	public String room;
	public String hall;
	public String toilet;
	public String buildarea;
	
	public String telno;
	public int show_refund_button;
	public String complaint_status_desc;

	/**
	 * Builds the room-hall-bath label. The label appears only when at least one of room, hall or
	 * toilet is non-empty and not "0". Empty parts are then shown as "0", e.g. room "2", hall "",
	 * toilet "1" gives "2室0厅1卫".
	 */
	public String getTingShiWei() {
		if ((!TextUtils.isEmpty(this.room) && !"0".equals(this.room))
				|| (!TextUtils.isEmpty(this.hall) && !"0".equals(this.hall))
				|| (!TextUtils.isEmpty(this.toilet) && !"0".equals(this.toilet))) {
			return (TextUtils.isEmpty(this.room) ? "0" : this.room) + "室"
					+ (TextUtils.isEmpty(this.hall) ? "0" : this.hall) + "厅"
					+ (TextUtils.isEmpty(this.toilet) ? "0" :this.toilet) + "卫";

		}
		// All three parts empty or "0" gives an empty label, never "0室0厅0卫".
		return "";
	}
}
