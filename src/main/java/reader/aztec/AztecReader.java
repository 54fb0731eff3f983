/*
 * Reads an Aztec symbol from an image by detecting and decoding it, first normally and then
 * mirrored if that fails, and packs the text, raw bytes, corner points and metadata into an l_2
 * result. Detection and decoding share one try per orientation, so a failure in either one
 * triggers the second try.
 */
package reader.aztec;

import java.util.List;
import java.util.Map;

import l7.b_2;
import l7.f_2;
import l7.h_2;
import l7.j_2;
import l7.l_2;
import l7.m_2;
import l7.n_2;
import p7.d_2;

public final class AztecReader implements j_2 {
    @Override
    public final l_2 a(b_2 image, Map map) throws h_2, f_2 {
        o7.a_2 detector = new o7.a_2(image.a());
        d_2 decoded = null;
        int detectorErrors = 0;
        n_2[] points = null;
        f_2 formatException;
        h_2 notFoundException;
        try {
            // points and detectorErrors are set as soon as detection returns, so the mirrored try
            // overwrites them and the result always reflects the orientation that decoded.
            DecodeResult detect = detector.a(false);
            points = detect.points;
            detectorErrors = detect.errorCorrection;
            decoded = new n7.a_2().a(detect);
            formatException = null;
            notFoundException = null;
        } catch (h_2 e) {
            notFoundException = e;
            formatException = null;
        } catch (f_2 e) {
            formatException = e;
            notFoundException = null;
        }
        if (decoded == null) {
            // second attempt, mirrored; the first failure is reported if this one fails too
            try {
                DecodeResult detect = detector.a(true);
                points = detect.points;
                detectorErrors = detect.errorCorrection;
                decoded = new n7.a_2().a(detect);
            } catch (h_2 | f_2 e2) {
                // When both tries fail, the first try's exception is thrown, not-found before
                // format; e2 is thrown only if the first try recorded neither.
                if (notFoundException != null) {
                    throw notFoundException;
                }
                if (formatException != null) {
                    throw formatException;
                }
                throw e2;
            }
        }
        // a result point callback hint is not supported
        if (map != null && map.get(l7.d_2.NEED_RESULT_POINT_CALLBACK) != null) {
            throw new ClassCastException();
        }
        String text = decoded.b;
        byte[] rawBytes = decoded.a;
        System.currentTimeMillis();
        l_2 result = new l_2(text, rawBytes, points, l7.a_2.AZTEC, 0);
        List list = decoded.c;
        if (list != null) {
            result.b(m_2.BYTE_SEGMENTS, list);
        }
        String str2 = decoded.d;
        if (str2 != null) {
            result.b(m_2.ERROR_CORRECTION_LEVEL, str2);
        }
        // The count adds both stages: a decoder count of 3 and a detector count of 2 give 5.
        int errorsCorrected = decoded.e.intValue() + detectorErrors;
        result.b(m_2.ERRORS_CORRECTED, errorsCorrected);
        // With j equal to 0 the identifier is ]z0.
        String str3 = "]z" + decoded.j;
        result.b(m_2.SYMBOLOGY_IDENTIFIER, str3);
        return result;
    }
}
