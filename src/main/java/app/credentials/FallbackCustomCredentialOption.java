/*
 * A custom credential option whose constructor passes three nulls and false to the parent.
 */
package app.credentials;

import androidx.credentials.GetCustomCredentialOption;

public final class FallbackCustomCredentialOption extends GetCustomCredentialOption {
  protected FallbackCustomCredentialOption() {
    super(null, null, null, false);
  }
}
