package com.elvavex.janussdk.android.ui.view

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.TextView
import app.consent.experience.HtmlPatterns
import app.consent.experience.WebViewSupport
import com.elvavex.janussdk.android.R
import p.V_2

class HTMLTextView(context: Context, attrs: AttributeSet?) : V_2(context, attrs) {
    
    /**
     * A null vendorCount leaves the placeholder text in the output unchanged.
     */
    fun setHtmlContent(vendorCount: Int?, htmlContent: String) {
        // Process any vendor count placeholder
        val processedHtml = WebViewSupport.sanitizeHtml(htmlContent)
                .let { if (it.contains("__VENDOR_COUNT_LINK__") && vendorCount != null) it.replace("__VENDOR_COUNT_LINK__", vendorCount.toString()) else it }
        // Sanitized again after substitution, so the inserted count also passes through
        // sanitization.
        val content = WebViewSupport.sanitizeHtml(processedHtml)
        
        // Treat the text as HTML if it has tags or entities
        if (HtmlPatterns.HTML_TAG_PATTERN.matcher(content).find() || content.contains("&") && (content.contains(";") || content.contains("&#"))) {
            // Parse and display HTML
            val htmlText: Spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
            text = htmlText
            
            // Enable click events for HTML links
            setLinkTextColor(context.getColor(R.color.link_color))
            // Without LinkMovementMethod, spans from Html.fromHtml render as links but ignore
            // taps.
            setMovementMethod(LinkMovementMethod.getInstance())
        } else {
            // No HTML, just plain text
            text = content
        }
        
        // Keep links clickable when the markup has tags
        if (HtmlPatterns.HTML_TAG_PATTERN.matcher(processedHtml).find()) {
            // Tested on the string before the second sanitize, so links stay tappable even if that
            // pass changes the tags.
            setMovementMethod(LinkMovementMethod.getInstance())
        }
    }
    
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        
        if (text is String) {
            HtmlPatterns.HTML_TAG_PATTERN.matcher(text).find()
        }
    }

    /**
     * These flags let taps reach the link spans set in setHtmlContent.
     */
    init {
        isClickable = true
        isFocusable = true
        isLinksClickable = true
    }
}
