/*
 * A custom credential option whose protected constructor hands its parent three nulls and false.
 */
package app.credentials;

import androidx.credentials.GetCustomCredentialOption;

public final class DefaultCustomCredentialOption extends GetCustomCredentialOption {
  protected DefaultCustomCredentialOption() {
    super(null, null, null, false);
  }
}
