/*
 * A ConstraintLayout that inflates a layout holding a linear progress bar, a status text and a
 * Lottie animation view, and offers methods to show or hide the bar and to swap the status text.
 * setProgressText fades the text out and back in. In clickable mode it hides the animation,
 * narrows the right padding and turns a trailing part of the text into a link that reports taps to
 * the ProgressTextInteraction set earlier. The child views are looked up in onFinishInflate, so
 * the other methods work only after it has run.
 */
package com.zenlevia.common.progressLayout

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.zenlevia.common.R
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.extensions.show
import com.zenlevia.common.interactor.ProgressTextInteraction
import com.zenlevia.common.utils.getClickableSpan

class BarAndTextProgressLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set in onFinishInflate; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var linearProgressIndicator: LinearProgressIndicator
    private lateinit var progressTextView: AppCompatTextView
    private lateinit var loadingAnimationView: LottieAnimationView
    /**
     * Must be set through setProgressTextInteraction before a clickable text is tapped, because
     * the click handler reads it.
     */
    private lateinit var progressTextInteraction: ProgressTextInteraction
    /**
     * Holds the last text shown; setProgressText falls back to it when called without a text.
     */
    private var progressText = ""

    init{
        inflate(context, R.layout.bar_and_text_progress_layout, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        linearProgressIndicator = findViewById(R.id.progress_indicator)
        progressTextView = findViewById(R.id.progress_text)
        loadingAnimationView = findViewById(R.id.loading_three_dots)
    }

    fun hideProgress(){
        linearProgressIndicator.hide()
    }

    fun showProgress(){
        linearProgressIndicator.show()
    }

    fun setProgressTextInteraction(interaction: ProgressTextInteraction){
        progressTextInteraction = interaction
    }

    fun setProgressText(text: String = progressText,
                        clickable: Boolean = false, clickableText: String = ""){
        // The text is swapped between the fade-out and fade-in calls, and the fade-in started
        // later replaces the fade-out on the same view.
        progressTextView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out))
        progressText = text
        setProgressAnimation(clickable)
        progressTextView.text = progressText
        progressTextView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
        loadingAnimationView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
        // Replaces the plain text with text plus clickableText. For example, "Failed. " and
        // "Retry" show "Failed. Retry" with only "Retry" tappable, while progressText keeps just
        // "Failed. ".
        if(clickable){
            val spannable = SpannableStringBuilder()
            spannable.append(getSpannableText(text, clickableText))
            progressTextView.text = spannable
            progressTextView.movementMethod = LinkMovementMethod.getInstance()
        }
        invalidate()
        requestLayout()
    }

    private fun getSpannableText(text: String, clickableText: String): SpannableString {
        return (text + clickableText).getClickableSpan(clickableText,
            ContextCompat.getColor(context, R.color.black), true, false
        ) { progressTextInteraction.progressTextClicked() }
    }

    /**
     * In clickable mode the animation is hidden and the right padding is 16dp. Otherwise the
     * animation is shown and the right padding becomes 40dp; top and bottom stay at 12dp in both
     * cases.
     */
    private fun setProgressAnimation(clickable: Boolean = false){
        if(clickable) {
            loadingAnimationView.hide()
            progressTextView.setPadding(resources.getDimension(R.dimen.sixteen_16dp).toInt(),
                resources.getDimension(R.dimen.twelve_12dp).toInt(),
                resources.getDimension(R.dimen.sixteen_16dp).toInt(),
                resources.getDimension(R.dimen.twelve_12dp).toInt())
        }else{
            loadingAnimationView.show()
            progressTextView.setPadding(resources.getDimension(R.dimen.sixteen_16dp).toInt(),
                resources.getDimension(R.dimen.twelve_12dp).toInt(),
                resources.getDimension(R.dimen.forty_40dp).toInt(),
                resources.getDimension(R.dimen.twelve_12dp).toInt())
        }
    }
}
