package app.alarm.support

import android.util.Log
import androidx.compose.ui.unit.IntRect
import app.security.EncryptedFileManager
import app.tracks.Track
import com.stripe.android.link.injection.IntegrityRequestManagerModuleKt
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.forms.FormViewModel
import com.stripe.android.paymentsheet.forms.PlaceholderHelper
import com.stripe.android.paymentsheet.state.CustomerState
import com.stripe.android.paymentsheet.utils.TestMetadataKt
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.ui.core.elements.CvcController
import com.stripe.android.ui.core.elements.DefaultCardNumberController
import com.stripe.android.ui.core.elements.FormItemSpec
import com.stripe.android.ui.core.elements.SaveForFutureUseController
import com.stripe.android.ui.core.elements.SetAsDefaultPaymentMethodController
import com.stripe.android.ui.core.elements.menu.DropdownMenuPositionProvider
import com.stripe.android.uicore.elements.TextFieldState
import java.io.File
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Shared two-argument callbacks; [id] selects the behaviour. */
class MultiFunction(
    val id: Int
) : (Any?, Any?) -> Any? {

    /**
     * The manager argument is ignored; this always builds id 3, which calls decryptFile
     * statically.
     */
    constructor(
        manager: EncryptedFileManager
    ) : this(3)

    override fun invoke(
        first: Any?,
        second: Any?
    ): Any? {
        // Arguments are cast on entry, so a wrong type for the chosen id throws
        // ClassCastException.
        return when (id) {
            // Ignores both arguments; NavigationActivity uses this as its default no-op insets
            // callback.
            0 -> Unit

            // Folds context elements into a string. Starting from an empty string, folding A then
            // B gives "A, B".
            1 -> {
                val accStr =
                    first as String

                val element =
                    second as CoroutineContext.Element

                if (
                    accStr
                        .isEmpty()
                ) {
                    element.toString()
                } else {
                    "$accStr, $element"
                }
            }

            // Folds an element into a context, replacing any element with the same key. Example:
            // acc Job+Dispatcher plus Name gives Job+Name+Dispatcher.
            2 -> {
                val acc =
                    first as CoroutineContext

                val element =
                    second as CoroutineContext.Element

                val removed =
                    acc.minusKey(
                        element.key
                    )

                // If that key was the only entry, the element alone is the result.
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    // 인터셉터는 항상 마지막에 오도록 유지합니다.
                    val interceptor =
                        removed[ContinuationInterceptor]

                    if (interceptor == null) {
                        removed + element
                    } else {
                        val left =
                            removed.minusKey(
                                ContinuationInterceptor
                            )

                        if (left === EmptyCoroutineContext) {
                            element + interceptor
                        } else {
                            left + element + interceptor
                        }
                    }
                }
            }

            // Any exception from decryptFile reaches the caller; on success the result is Unit.
            3 -> {
                val source =
                    first as File

                val target =
                    second as File

                EncryptedFileManager
                    .decryptFile(
                        source,
                        target
                    )

                source.name

                Unit
            }

            // The Throwable may be null, and the message always gets the D4 prefix under this tag.
            4 -> {
                val msg =
                    first as String

                val t =
                    second as Throwable?

                Log.e(
                    "RecordingPathResolver",
                    "D4: $msg",
                    t
                )

                Unit
            }

            // Ids 5 and 6 behave identically: the first argument is ignored and the affirmation id
            // is returned.
            5 ->
                (second
                        as
                        AffirmationWithOverride)
                    .affirmation
                    .id

            6 ->
                (second
                        as
                        AffirmationWithOverride)
                    .affirmation
                    .id

            7 ->
                IntegrityRequestManagerModuleKt.a(
                    first as String,
                    second as Throwable
                )

            8 ->
                DefaultEmbeddedContentHelper.c(
                    first as Boolean,
                    second as Boolean
                )

            9 ->
                SavedPaymentMethodMutator.h(
                    first as CustomerState,
                    second as PaymentMethodMetadata
                )

            // Here the arguments reach the target in reversed order. The first argument is cast
            // first, so its type error is the one reported. Ids 12, 17, 18, 20, 21, 23 and 24
            // follow the same pattern.
            10 -> {
                val booleanValue = first as Boolean
                SavedPaymentMethodMutator.e(
                    second as List<*>,
                    booleanValue
                )
            }

            11 ->
                FormViewModel.a(
                    first as Set<*>,
                    second as Set<*>
                )

            12 -> {
                val set = first as Set<*>
                FormViewModel.b(
                    second as List<*>,
                    set
                )
            }

            13 ->
                PlaceholderHelper.b(
                    first as FormItemSpec,
                    second as FormItemSpec
                )

            14 ->
                TestMetadataKt.a(
                    first as String,
                    second as String
                )

            15 ->
                BaseSheetViewModel.e(
                    first as Boolean,
                    second as Boolean
                )

            16 ->
                CvcController.c(
                    first as TextFieldState,
                    second as Boolean
                )

            17 -> {
                val booleanValue = first as Boolean
                CvcController.e(
                    second as TextFieldState,
                    booleanValue
                )
            }

            18 -> {
                val booleanValue = first as Boolean
                CvcController.b(
                    second as String,
                    booleanValue
                )
            }

            19 ->
                DefaultCardNumberController.i(
                    first as TextFieldState,
                    second as Boolean
                )

            20 -> {
                val booleanValue = first as Boolean
                DefaultCardNumberController.j(
                    second as TextFieldState,
                    booleanValue
                )
            }

            21 -> {
                val booleanValue = first as Boolean
                DefaultCardNumberController.n(
                    second as String,
                    booleanValue
                )
            }

            22 ->
                DefaultCardNumberController.c(
                    first as List<*>,
                    second as CardBrand
                )

            23 -> {
                val booleanValue = first as Boolean
                SaveForFutureUseController.a(
                    second as String,
                    booleanValue
                )
            }

            24 -> {
                val booleanValue = first as Boolean
                SetAsDefaultPaymentMethodController.c(
                    second as String,
                    booleanValue
                )
            }

            25 ->
                DropdownMenuPositionProvider.a(
                    first as IntRect,
                    second as IntRect
                )

            // Ignores the first argument and returns the track id.
            26 ->
                (second
                        as
                        Track)
                    .id

            // Returns the first argument unchanged; the second is not examined.
            27 ->
                first as Boolean

            // A plain plus, so the new element replaces any with the same key without moving the
            // interceptor last. Every id above 28, or below 0, lands in the identical else branch.
            28 ->
                (first as CoroutineContext) +
                        (second as CoroutineContext.Element)

            else ->
                (first as CoroutineContext) +
                        (second as CoroutineContext.Element)
        }
    }
}
