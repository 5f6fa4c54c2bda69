package app.feedback.ui

import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.dalsatro.app.FocusActivity

/**
 * Action 0 pops the parent fragment manager's back stack, 1 navigates to "help_feedback", and any other
 * value opens a mail compose screen.
 */
class FeedbackActionLambda(
    router: FeedbackFragment,
    private val action: Int,
) : Function0<Unit> {
    private val ctx: FeedbackFragment = router

    override fun invoke() {
        when (action) {
            0 -> ctx.parentFragmentManager.popBackStack()
            // If the activity is null or not a FocusActivity, the cast gives null and nothing
            // happens.
            1 -> (ctx.activity as? FocusActivity)?.navigateToFragment("help_feedback")
            else ->
                try {
                    ctx.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example")))
                } catch (e: Exception) { // no app can handle the mail intent
                    Toast.makeText(ctx.requireContext(), "Unable to open email", Toast.LENGTH_SHORT).show()
                }
        }
    }
}
