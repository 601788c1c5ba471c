/*
 * Mutable code and label pair that can be copied out as a BillingResult.
 */
package app.model2;

import billing.BillingResult;

public final class ConfigState {
   public int code;
   public String label;

   /**
    * Each call builds a new BillingResult, so later edits to this state leave returned records
    * unchanged.
    */
   public BillingResult toRecord() {
      final BillingResult r = new BillingResult();
      r.code = this.code;
      r.label = this.label;
      return r;
   }
}
