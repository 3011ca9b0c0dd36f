/*
 * Feeds token lifecycle errors of chosen types through ErrorMapper.mapError and checks the
 * ProvisionError that comes out. One helper builds every input with the same raw code, description
 * and correlation id. That lets the tests see those fields pass through unchanged while only the
 * error category depends on the type.
 */
package com.pelvinex.mobileEnablement.pushProvisioning;

import static org.junit.Assert.assertEquals;

import com.pelvinex.mobileEnablement.pushProvisioning.mapper.ErrorMapper;
import com.pelvinex.mobileEnablement.pushProvisioning.model.ErrorCode;
import com.pelvinex.mobileEnablement.pushProvisioning.model.ProvisionError;
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLError;
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLErrorType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Token lifecycle errors as push provisioning reports them (ErrorMapper.mapError). */
@RunWith(RobolectricTestRunner.class)
public class TokenLifecycleErrorMapperTest {

    private static ProvisionError map(VTLErrorType type) {
        // The raw fields are fixed, so each test can tell a copied field from one the mapper
        // produced.
        return ErrorMapper.INSTANCE.mapError(new VTLError("raw-code", "raw description", type, "corr-1"));
    }

    @Test
    public void keepsTheRawErrorAndPicksTheCategoryOfTheSameName() {
        ProvisionError error = map(VTLErrorType.TokenNotFound);
        assertEquals(ErrorCode.TokenNotFound, error.getErrorCode());
        assertEquals("raw-code", error.getCode());
        assertEquals("raw description", error.getDescription());
        assertEquals("corr-1", error.getCorrelationId());
        // A second type is checked only for its category, which shows the same-name match is not
        // limited to TokenNotFound.
        assertEquals(ErrorCode.InvalidOperationInput, map(VTLErrorType.InvalidOperationInput).getErrorCode());
    }

    @Test
    public void emptyServiceAnswersAreApiErrors() {
        // The two empty-response types fall back to the general ApiError category instead of a
        // category with their own name.
        assertEquals(ErrorCode.ApiError, map(VTLErrorType.EmptyListTokenResponse).getErrorCode());
        assertEquals(ErrorCode.ApiError, map(VTLErrorType.EmptyUpdateTokenStatusResponse).getErrorCode());
    }
}
