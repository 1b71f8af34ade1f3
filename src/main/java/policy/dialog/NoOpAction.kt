package policy.dialog

/**
 * Passed as the dialog's dismiss handler, so dismiss requests do nothing.
 */
internal object NoOpAction: () -> Unit {
  override fun invoke() = Unit
}
