package app.ui2

import android.util.Size

/** Scales [value] by the held size's aspect ratio: mode 0 derives a height from a width, any other mode a width from a height. */
public class AspectLength(
   private val value: Int?, private val sizeHolder: SizeHolder, private val mode: Int
) : () -> Int? {
   /**
    * A null value or a null size gives null, and fractions are truncated. Example: size 1920x1080,
    * mode 0, value 960 gives 1080*960/1920 = 540.
    */
   public override operator fun invoke(): Int? {
      val length: Int = this.value ?: return null
      val size: Size? = this.sizeHolder.size as Size?
      val sameSize: Size? = this.sizeHolder.size as Size?
      return if (size == null) null
      else if (mode == 0) ((sameSize!!.height * length).toFloat() / sameSize.width).toInt()
      else ((sameSize!!.width * length).toFloat() / sameSize.height).toInt()
   }
}
