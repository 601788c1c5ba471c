/*
 * Makes a clickable text span that records the tap through ViewClickTracker and opens url with a
 * VIEW intent; the text is underlined and recolored only when those options are set.
 */
package app.ui2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.util2.ViewClickTracker

public class UrlSpan(val url: String, val underlined: Boolean?, val color: Int?) :
   ClickableSpan() {
   public override fun onClick(widget: View) {
      ViewClickTracker.track(widget);
      // When no app can handle the url, the exception is swallowed and the tap does nothing.
      try {
         widget.getContext()
            .startActivity(Intent("android.intent.action.VIEW", Uri.parse(this.url)), null);
      } catch (e: ActivityNotFoundException) {
      }
   }

   public override fun updateDrawState(ds: TextPaint) {
      super.updateDrawState(ds);
      ds.setUnderlineText(this.underlined ?: false);
      ds.setColor(this.color ?: ds.getColor());
   }
}
