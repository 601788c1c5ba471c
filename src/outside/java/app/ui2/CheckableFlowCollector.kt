/*
 * Links a ModelView's checked state to the receiver that kind selects. Kind 0 installs a
 * BillingErrors listener wrapping the producer, then hands the producer and a ListenerCleanup for
 * the view to nd.l.a. Any other kind sends the current checked value to the collector once, and
 * that value may be null.
 */
package app.ui2

import app.listeners.ListenerCleanup
import app.widget.ModelView

public class CheckableFlowCollector(private val checkableView: ModelView, private val kind: Int) {
   private suspend fun collectChecked(producer: Gi.v_2) {
      JanusWebViewClient.checkMainThread();
      val listener: BillingErrors = BillingErrors(producer);
      this.checkableView.setCheckedChangeListener(listener);
      nd.l.a(producer, ListenerCleanup(this.checkableView, 6));
   }

   private suspend fun collectInput(collector: Hi.i_2) {
      val checked: Boolean? = this.checkableView.getCheckableView().checkedValue();
      collector.i(checked);
   }

   public suspend operator fun invoke(receiver: Any?) {
      if (this.kind == 0) {
         this.collectChecked(receiver as Gi.v_2);
      } else {
         this.collectInput(receiver as Hi.i_2);
      }
   }
}
