/*
 * Copies the "orderId" and "transactionId" string extras and the "invoiceType" int extra from the
 * launching intent into the matching fields of the InvoiceMessageNewActivity passed as target.
 * When the intent has no invoiceType extra, the field keeps its current value. The activity runs
 * this through ARouter's inject call at the start of preparedCreate.
 */
package com.jalrarix.publish.mypublish;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InvoiceMessageNewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InvoiceMessageNewActivity substitute = (InvoiceMessageNewActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    substitute.transactionId = substitute.getIntent().getStringExtra("transactionId");
    substitute.invoiceType = substitute.getIntent().getIntExtra("invoiceType", substitute.invoiceType);
  }
}
