/*
 * Wraps a TransferFunction as a DoubleUnaryOperator: each applyAsDouble call passes the stored
 * function and its input to a static helper and returns that result.
 */
package androidx.compose.ui.graphics;

import java.util.function.DoubleUnaryOperator;

import functions.TransferFunction;

public final class ColorSpaceInverseOperator implements DoubleUnaryOperator
{
    public final TransferFunction transferFunction;

    public ColorSpaceInverseOperator(final TransferFunction transferFunction) {
        this.transferFunction = transferFunction;
    }

    @Override
    public final double applyAsDouble(final double value) {
        return ColorSpaceVerificationHelper.c(this.transferFunction, value);
    }
}
