/*
 * Decodes a MaxiCode by treating the bounding box of all dark pixels in the binarized image as the
 * symbol. The box is split into 33 rows of 30 modules, and odd rows are sampled half a module to
 * the right. Each dark module sets one bit of a 144-entry codeword array through the per-row
 * position table a_2.a. The decoder field is called on the first block and then, depending on the
 * mode in the low nibble of codeword 0, twice on the rest. The data codewords and decoded text go
 * into a Result whose metadata carries the summed call results and the mode.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import g8.c_2;
import w7.a_2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 */
public final class MaxiCodeReader implements Reader {

  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  /**
   * A single instance that every decode call on this reader reuses.
   */
  public final c_2 decoder = new c_2(2);

  /**
   * Locates and decodes a MaxiCode in an image.
   *
   * @return the decoded result
   * @throws NotFoundException if a MaxiCode cannot be found
   * @throws FormatException if a MaxiCode cannot be decoded
   * @throws ChecksumException if error correction fails
   */
  @Override
  public Result decode(BinaryBitmap image, Map hints)
      throws NotFoundException, ChecksumException, FormatException {
    BitMatrix blackMatrix = image.getBlackMatrix();
    // The edges start inverted, with left at full width and right at -1, so the first dark word
    // sets them; if no word is nonzero they stay inverted and the box is rejected below.
    int left = blackMatrix.width;
    int right = -1;
    int top = blackMatrix.height;
    int bottom = -1;
    for (int y = 0; y < blackMatrix.height; y++) {
      for (int x32 = 0; x32 < blackMatrix.rowSize; x32++) {
        int bits = blackMatrix.bits[y * blackMatrix.rowSize + x32];
        if (bits != 0) {
          if (y < top) {
            top = y;
          }
          if (y > bottom) {
            bottom = y;
          }
          // Only words that could move the left edge are searched bit by bit, and the loop stops
          // at the lowest set bit. For bits 0b1000, a left shift by 28 is the first to keep it,
          // which gives bit 3. The loop ends because bits is nonzero.
          if (x32 * 32 < left) {
            int bit = 0;
            while ((bits << (31 - bit)) == 0) {
              bit++;
            }
            if ((x32 * 32 + bit) < left) {
              left = x32 * 32 + bit;
            }
          }
          if (x32 * 32 + 31 > right) {
            // The highest set bit is the first position where the unsigned right shift leaves
            // something; 0b1000 gives 31 down to 3.
            int bit = 31;
            while ((bits >>> bit) == 0) {
              bit--;
            }
            if ((x32 * 32 + bit) > right) {
              right = x32 * 32 + bit;
            }
          }
        }
      }
    }
    int width = right - left + 1;
    int height = bottom - top + 1;
    int[] result = ((right < left || bottom < top) ? null :
                new int[] {
                  left, top, width, height
                });

    if (result == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    int left2 = result[0];
    int top2 = result[1];
    int width2 = result[2];
    int height2 = result[3];
    // 33 rows of 30 modules, one int of bits per row
    int[] matrix = new int[33];
    for (int y = 0; y < 33; y++) {
      // Reads the vertical centre of row y, clamped to the last pixel row; for height 66, row 0
      // reads offset 1 and row 32 reads offset 65.
      int yOffset = top2 + Math.min((y * height2 + height2 / 2) / 33, height2 - 1);
      for (int x = 0; x < 30; x++) {
        // Even rows sample module centres at (x + 0.5) * width / 30, and odd rows add another half
        // module; with width 60, module 0 reads pixel 1 on even rows and pixel 2 on odd rows.
        int xOffset = left2 + Math.min((x * width2 + width2 / 2 + (y & 0x01) * width2 / 2) / 30, width2 - 1);
        if (blackMatrix.get(xOffset, yOffset)) {
          // Because x stays below 30, x / 32 is 0, so bit x of row y's own int marks a dark
          // module.
          matrix[y + x / 32] |= 1 << (x & 0x1f);
        }
      }
    }

    c_2 decoder = this.decoder;
    int errorsCorrected = 0;
    byte[] codewords = new byte[144];
    for (int y = 0; y < 33; y++) {
      int[] offset = a_2.a[y];
      for (int x = 0; x < 30; x++) {
        int bit = offset[x];
        // A negative table entry marks a module that carries no codeword bit.
        if (bit >= 0 && ((matrix[y + x / 32] >>> (x & 0x1f)) & 1) != 0) {
          // Each codeword takes six bits from the most significant end; bit index 7, for example,
          // lands in codeword 1 as 1 << 4.
          codewords[bit / 6] |= 1 << (5 - (bit % 6));
        }
      }
    }
    errorsCorrected += decoder.a(codewords, 0, 10, 10, 0);
    // Only modes 2 to 5 are accepted; any other low nibble throws FormatException.
    int mode = codewords[0] & 0x0F;
    byte[] datawords;
    switch (mode) {
      case 2:
      case 3:
      case 4:
        // Both layouts span codewords 20 to 143, since 84 + 40 and 68 + 56 both make 124. Each
        // layout is handled twice, with last argument 1 and then 2.
        errorsCorrected += decoder.a(codewords, 20, 84, 40, 1);
        errorsCorrected += decoder.a(codewords, 20, 84, 40, 2);
        datawords = new byte[94];
        break;
      case 5:
        errorsCorrected += decoder.a(codewords, 20, 68, 56, 1);
        errorsCorrected += decoder.a(codewords, 20, 68, 56, 2);
        datawords = new byte[78];
        break;
      default:
        throw FormatException.getFormatInstance();
    }

    // Codewords 10 to 19 are dropped, so datawords index 10 lines up with codeword 20.
    System.arraycopy(codewords, 0, datawords, 0, 10);
    System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
    byte[] bytes = datawords;

    StringBuilder result2 = new StringBuilder(144);

    switch (mode) {
      case 2:
      case 3:
        String postcode;
        if (mode == 2) {
          // Mode 2 reads a numeric postcode and its digit count, and a count above 10 would outrun
          // the ten-zero pattern, so it is rejected. With value 1234 and count 5, the pattern
          // "00000" gives "01234".
          int pc = a_2.a(datawords, a_2.e);
          int pl = a_2.a(datawords, a_2.d);
          if (pl > 10) {
            throw FormatException.getFormatInstance();
          }
          String prefix = "0000000000".substring(0, pl);
          DecimalFormat df = new DecimalFormat(prefix);
          postcode = df.format(pc);
        } else {
          // Six characters, each picked from the first string of a_2.g by a value read from
          // datawords.
          byte[][] postcodeFields = a_2.f;
          StringBuilder postcodeChars = new StringBuilder(6);
          for (int i = 0; i < 6; i++) {
            byte[] field = postcodeFields[i];
            postcodeChars.append(a_2.g[0].charAt(a_2.a(datawords, field)));
          }
          postcode = postcodeChars.toString();
        }
        // Country and service are zero-padded to three digits, so 56 becomes "056".
        NumberFormat threeDigits = new DecimalFormat("000");
        String country = threeDigits.format(a_2.a(datawords, a_2.b));
        String service = threeDigits.format(a_2.a(datawords, a_2.c));
        result2.append(a_2.b(datawords, 10, 84));
        // If the message starts with the 7-character "[)>" RS "01" GS prefix, the postcode,
        // country and service fields, each followed by GS, are inserted at index 9; otherwise they
        // go in front.
        if (result2.toString().startsWith("[)>\u001E01\u001D")) {
          result2.insert(9, postcode + '\u001D' + country + '\u001D' + service + '\u001D');
        } else {
          result2.insert(0, postcode + '\u001D' + country + '\u001D' + service + '\u001D');
        }
        break;
      case 4:
        result2.append(a_2.b(datawords, 1, 93));
        break;
      case 5:
        result2.append(a_2.b(datawords, 1, 77));
        break;
      default:
        break;
    }
    String resultString = result2.toString();
    String ecLevel = String.valueOf(mode);
    Integer errorsCorrectedB = errorsCorrected;

    // The raw bytes are the datawords, not all 144 codewords.
    Result result3 = new Result(resultString, bytes, NO_POINTS, BarcodeFormat.MAXICODE);
    result3.putMetadata(ResultMetadataType.ERRORS_CORRECTED, errorsCorrectedB);
    if (ecLevel != null) {
      result3.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result3;
  }
}
