/*
 * Chains two token conversions. When the first step succeeds, onSuccess starts
 * convertRegistrationId for the old ID and passes a DelegatingCallback that forwards both outcomes
 * to the outer listener unchanged. When the first step fails, the failure goes straight to the
 * outer listener and the second conversion never starts.
 */
package jp.co.weltalin.android.apps.transit.fcm

import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.RegistrationListener
import jp.co.weltalin.pushpf.util.PushException

class ConvertChainCallback(owner: PushRegistrationBase, listener: RegistrationListener) : RegistrationListener {
    private val mOwner = owner
    private val mListener = listener

    override fun onSuccess() {
        // Passing false selects the old-ID branch of convertRegistrationId, which checks and sets
        // REG_ID_CONVERTED_FROM_OLD.
        mOwner.convertRegistrationId(false, ConvertChainCallback.DelegatingCallback(mListener))
    }

    /**
     * {@inheritDoc}
     */
    override fun onFailure2(t: PushException) {
        mListener.onFailure2(t)
    }

    /**
     * Delegating callback wrapper.
     */
    class DelegatingCallback(listener: RegistrationListener) : RegistrationListener {
        private val mListener = listener

        /**
         * {@inheritDoc}
         */
        override fun onSuccess() {
            mListener.onSuccess()
        }

        override fun onFailure2(t: PushException) {
            mListener.onFailure2(t)
        }
    }
}
