/*
 * Wraps a native printer library, loaded through JNA, in a single process-wide object and adds
 * board-specific steps around it. Opening a serial port first writes a GPIO node to power the
 * printer and then takes a wake lock through the serial-port client. Closing powers the printer
 * down and releases that lock, so CP_Port_OpenCom and CP_Port_Close are meant to be paired on the
 * same handle. Most other methods pass a Pointer handle from CP_Port_OpenCom straight to the
 * native call and return its result unchanged. A few do extra work in Java: the Bitmap raster path
 * builds ARGB32 bytes, the firmware and serial-number queries size and decode byte buffers, and
 * line feed loops over text writes. The int constants are the numeric codes for those native
 * arguments, and CP_PrinterStatus tests the status bit masks.
 */
package com.hikvision.hikprint;

import android.graphics.Bitmap;

import com.caysn.autoreplyprint.AutoReplyPrint;
import com.caysn.autoreplyprint.AutoReplyUtils;
import com.caysn.autoreplyprint.SerialPortFinder;
import com.hikvision.serial.HikSerialPortClient;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.WString;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps no per-print state of its own. The only instance fields are the library proxy and the
 * serial client, both created once in the private constructor, so everything about a connection
 * lives in the native handle the caller holds.
 */
public class HikPrint {
    /**
     * Parity codes for the nComSetting_Parity argument of CP_Port_OpenCom. The values run 0 to 4
     * with no gaps.
     */
    public static final int CP_ComParity_NoParity = 0;//无校验
    public static final int CP_ComParity_OddParity = 1;//奇校验
    public static final int CP_ComParity_EvenParity = 2;//偶校验
    public static final int CP_ComParity_MarkParity = 3;//Mark校验
    public static final int CP_ComParity_SpaceParity = 4;//Space校验

    /**
     * Data-bit codes equal the literal bit count. The stop-bit codes below are indexes instead, so
     * 1.5 stop bits is passed as 1.
     */
    public static final int CP_ComDataBits_4 = 4;//4数据位
    public static final int CP_ComDataBits_5 = 5;//5数据位
    public static final int CP_ComDataBits_6 = 6;//6数据位
    public static final int CP_ComDataBits_7 = 7;//7数据位
    public static final int CP_ComDataBits_8 = 8;//8数据位

    public static final int CP_ComStopBits_One = 0/*ONESTOPBIT*/;//停止位1
    public static final int CP_ComStopBits_OnePointFive = 1/*ONE5STOPBITS*/;//停止位1.5
    public static final int CP_ComStopBits_Two = 2/*TWOSTOPBITS*/;//停止位2

    /**
     * Flow-control codes for the nComSetting_Control argument of CP_Port_OpenCom.
     */
    public static final int CP_ComFlowControl_None = 0;//无数据流控制
    public static final int CP_ComFlowControl_XonXoff = 1;//软件流控制
    public static final int CP_ComFlowControl_RtsCts = 2;//RTS/CTS硬件流控制
    public static final int CP_ComFlowControl_DtrDsr = 3;//DTR/DSR硬件流控制

    public static final int CP_CharacterSet_USA = 0;
    public static final int CP_CharacterSet_FRANCE = 1;
    public static final int CP_CharacterSet_GERMANY = 2;
    public static final int CP_CharacterSet_UK = 3;
    public static final int CP_CharacterSet_DENMARK_I = 4;
    public static final int CP_CharacterSet_SWEDEN = 5;
    public static final int CP_CharacterSet_ITALY = 6;
    public static final int CP_CharacterSet_SPAIN_I = 7;
    public static final int CP_CharacterSet_JAPAN = 8;
    public static final int CP_CharacterSet_NORWAY = 9;
    public static final int CP_CharacterSet_DENMARK_II = 10;
    public static final int CP_CharacterSet_SPAIN_II = 11;
    public static final int CP_CharacterSet_LATIN = 12;
    public static final int CP_CharacterSet_KOREA = 13;
    public static final int CP_CharacterSet_SLOVENIA = 14;
    public static final int CP_CharacterSet_CHINA = 15;

    /**
     * Codepage codes are not contiguous. The values jump from 10 (IRAN) to 15 (CP862), so 11 to 14
     * have no constant here, and a loop over 0..48 would also produce unnamed codes.
     */
    public static final int CP_CharacterCodepage_CP437 = 0;//USA, Standard Europe
    public static final int CP_CharacterCodepage_KATAKANA = 1;//Katakana
    public static final int CP_CharacterCodepage_CP850 = 2;
    public static final int CP_CharacterCodepage_CP860 = 3;//Portuguese
    public static final int CP_CharacterCodepage_CP863 = 4;//Canadian-French
    public static final int CP_CharacterCodepage_CP865 = 5;//Nordic
    public static final int CP_CharacterCodepage_WCP1251 = 6;//Cyrillic
    public static final int CP_CharacterCodepage_CP866 = 7;//Cyrillic 2
    public static final int CP_CharacterCodepage_MIK = 8;//Cyrillic/Bulgarian
    public static final int CP_CharacterCodepage_CP755 = 9;//East Europe, Latvian 2
    public static final int CP_CharacterCodepage_IRAN = 10;
    public static final int CP_CharacterCodepage_CP862 = 15;//Hebrew
    public static final int CP_CharacterCodepage_WCP1252 = 16;//Latin I
    public static final int CP_CharacterCodepage_WCP1253 = 17;//Greek
    public static final int CP_CharacterCodepage_CP852 = 18;
    public static final int CP_CharacterCodepage_CP858 = 19;//Euro
    public static final int CP_CharacterCodepage_IRAN_II = 20;//Iran
    public static final int CP_CharacterCodepage_LATVIAN = 21;
    public static final int CP_CharacterCodepage_CP864 = 22;//Arabic
    public static final int CP_CharacterCodepage_ISO_8859_1 = 23;//West Europe
    public static final int CP_CharacterCodepage_CP737 = 24;//Greek
    public static final int CP_CharacterCodepage_WCP1257 = 25;//Baltic
    public static final int CP_CharacterCodepage_THAI = 26;
    public static final int CP_CharacterCodepage_CP720 = 27;//Arabic
    public static final int CP_CharacterCodepage_CP855 = 28;//Cyrillic/Bulgarian
    public static final int CP_CharacterCodepage_CP857 = 29;//Turkish
    public static final int CP_CharacterCodepage_WCP1250 = 30;//Central Europe
    public static final int CP_CharacterCodepage_CP775 = 31;
    public static final int CP_CharacterCodepage_WCP1254 = 32;//Turkish
    public static final int CP_CharacterCodepage_WCP1255 = 33;//Hebrew
    public static final int CP_CharacterCodepage_WCP1256 = 34;//Arabic
    public static final int CP_CharacterCodepage_WCP1258 = 35;//Vietnam
    public static final int CP_CharacterCodepage_ISO_8859_2 = 36;//Latin 2
    public static final int CP_CharacterCodepage_ISO_8859_3 = 37;//Latin 3
    public static final int CP_CharacterCodepage_ISO_8859_4 = 38;//Baltic
    public static final int CP_CharacterCodepage_ISO_8859_5 = 39;//Cyrillic
    public static final int CP_CharacterCodepage_ISO_8859_6 = 40;//Arabic
    public static final int CP_CharacterCodepage_ISO_8859_7 = 41;//Greek 2
    public static final int CP_CharacterCodepage_ISO_8859_8 = 42;//Hebrew 2
    public static final int CP_CharacterCodepage_ISO_8859_9 = 43;//Latin 5
    public static final int CP_CharacterCodepage_ISO_8859_15 = 44;//Latin 9
    public static final int CP_CharacterCodepage_THAI_2 = 45;
    public static final int CP_CharacterCodepage_CP856 = 46;
    public static final int CP_CharacterCodepage_CP874 = 47;
    public static final int CP_CharacterCodepage_TCVN3 = 48;//Vietnam

    /**
     * No constant here takes the value 2, so BIG5 is 3 rather than the next number after UTF8.
     */
    public static final int CP_MultiByteEncoding_GBK = 0;
    public static final int CP_MultiByteEncoding_UTF8 = 1;
    public static final int CP_MultiByteEncoding_BIG5 = 3;
    public static final int CP_MultiByteEncoding_ShiftJIS = 4;
    public static final int CP_MultiByteEncoding_EUCKR = 5;

    /**
     * Pixel-format codes describe how an image byte buffer is laid out.
     * CP_Pos_PrintRasterImageFromData always builds its buffer as BYTEORDERED_ARGB32, four bytes
     * per pixel.
     */
    public static final int CP_ImagePixelsFormat_MONO = 1;//黑白二值位图，每个像素以1个位来表示
    public static final int CP_ImagePixelsFormat_MONOLSB = 2;//黑白二值位图，每个像素以1个位来表示，并且每个字节内的位序是反序的
    public static final int CP_ImagePixelsFormat_GRAY8 = 3;//256色灰度位图，每个像素以1个字节来表示
    public static final int CP_ImagePixelsFormat_BYTEORDERED_RGB24 = 4;/*RGB原始图像数据格式，每个像素占3个字节，按RGB字节顺序存放*/
    public static final int CP_ImagePixelsFormat_BYTEORDERED_BGR24 = 5;/*RGB原始图像数据格式，每个像素占3个字节，按BGR字节顺序存放*/
    public static final int CP_ImagePixelsFormat_BYTEORDERED_ARGB32 = 6;/*RGB原始图像数据格式，每个像素占4个字节，按ARGB字节顺序存放*/
    public static final int CP_ImagePixelsFormat_BYTEORDERED_RGBA32 = 7;/*RGB原始图像数据格式，每个像素占4个字节，按RGBA字节顺序存放*/
    public static final int CP_ImagePixelsFormat_BYTEORDERED_ABGR32 = 8;/*RGB原始图像数据格式，每个像素占4个字节，按ABGR字节顺序存放*/
    public static final int CP_ImagePixelsFormat_BYTEORDERED_BGRA32 = 9;/*RGB原始图像数据格式，每个像素占4个字节，按BGRA字节顺序存放*/

    /**
     * Binarization codes are passed as binarizationMethod in the raster image calls.
     */
    public static final int CP_ImageBinarizationMethod_Dithering = 0;//有序抖动
    public static final int CP_ImageBinarizationMethod_Thresholding = 1;//固定阈值
    public static final int CP_ImageBinarizationMethod_ErrorDiffusion = 2;//扩散误差

    /**
     * Compression codes are used by the raster image calls and by CP_Pos_PrintQRCodeUseImageCmd.
     */
    public static final int CP_ImageCompressionMethod_None = 0;//不压缩
    public static final int CP_ImageCompressionMethod_Level1 = 1;//压缩等级1
    public static final int CP_ImageCompressionMethod_Level2 = 2;//压缩等级2

    public static final int CP_Pos_Alignment_Left = 0;
    public static final int CP_Pos_Alignment_HCenter = 1;
    public static final int CP_Pos_Alignment_Right = 2;

    /**
     * Pos barcode codes start at 65, while the label barcode codes further down start at 0.
     * CODE128, for example, is 73 here and 8 in the label set, so a value from one set has a
     * different meaning in the other.
     */
    public static final int CP_Pos_BarcodeType_UPCA = 65;
    public static final int CP_Pos_BarcodeType_UPCE = 66;
    public static final int CP_Pos_BarcodeType_EAN13 = 67;
    public static final int CP_Pos_BarcodeType_EAN8 = 68;
    public static final int CP_Pos_BarcodeType_CODE39 = 69;
    public static final int CP_Pos_BarcodeType_ITF = 70;
    public static final int CP_Pos_BarcodeType_CODEBAR = 71;
    public static final int CP_Pos_BarcodeType_CODE93 = 72;
    public static final int CP_Pos_BarcodeType_CODE128 = 73;

    /**
     * Readable-text positions use the same 0 to 3 numbering as the label set further down.
     */
    public static final int CP_Pos_BarcodeTextPrintPosition_None = 0;
    public static final int CP_Pos_BarcodeTextPrintPosition_AboveBarcode = 1;
    public static final int CP_Pos_BarcodeTextPrintPosition_BelowBarcode = 2;
    public static final int CP_Pos_BarcodeTextPrintPosition_AboveAndBelowBarcode = 3;

    /**
     * Label colours are 0 for white and 1 for black.
     */
    public static final int CP_Label_Color_White = 0;
    public static final int CP_Label_Color_Black = 1;

    /**
     * Rotation codes are quarter-turn indexes, so a 90-degree turn is passed as 1, not 90.
     */
    public static final int CP_Label_Rotation_0 = 0;
    public static final int CP_Label_Rotation_90 = 1;
    public static final int CP_Label_Rotation_180 = 2;
    public static final int CP_Label_Rotation_270 = 3;

    public static final int CP_Label_BarcodeType_UPCA = 0;
    public static final int CP_Label_BarcodeType_UPCE = 1;
    public static final int CP_Label_BarcodeType_EAN13 = 2;
    public static final int CP_Label_BarcodeType_EAN8 = 3;
    public static final int CP_Label_BarcodeType_CODE39 = 4;
    public static final int CP_Label_BarcodeType_ITF = 5;
    public static final int CP_Label_BarcodeType_CODEBAR = 6;
    public static final int CP_Label_BarcodeType_CODE93 = 7;
    public static final int CP_Label_BarcodeType_CODE128 = 8;
    public static final int CP_Label_BarcodeType_CODE11 = 9;
    public static final int CP_Label_BarcodeType_MSI = 10;
    public static final int CP_Label_BarcodeType_128M = 11;
    public static final int CP_Label_BarcodeType_EAN128 = 12;
    public static final int CP_Label_BarcodeType_25C = 13;
    public static final int CP_Label_BarcodeType_39C = 14;
    public static final int CP_Label_BarcodeType_39 = 15;
    public static final int CP_Label_BarcodeType_EAN13PLUS2 = 16;
    public static final int CP_Label_BarcodeType_EAN13PLUS5 = 17;
    public static final int CP_Label_BarcodeType_EAN8PLUS2 = 18;
    public static final int CP_Label_BarcodeType_EAN8PLUS5 = 19;
    public static final int CP_Label_BarcodeType_POST = 20;
    public static final int CP_Label_BarcodeType_UPCAPLUS2 = 21;
    public static final int CP_Label_BarcodeType_UPCAPLUS5 = 22;
    public static final int CP_Label_BarcodeType_UPCEPLUS2 = 23;
    public static final int CP_Label_BarcodeType_UPCEPLUS5 = 24;
    public static final int CP_Label_BarcodeType_CPOST = 25;
    public static final int CP_Label_BarcodeType_MSIC = 26;
    public static final int CP_Label_BarcodeType_PLESSEY = 27;
    public static final int CP_Label_BarcodeType_ITF14 = 28;
    public static final int CP_Label_BarcodeType_EAN14 = 29;

    public static final int CP_Label_BarcodeTextPrintPosition_None = 0;
    public static final int CP_Label_BarcodeTextPrintPosition_AboveBarcode = 1;
    public static final int CP_Label_BarcodeTextPrintPosition_BelowBarcode = 2;
    public static final int CP_Label_BarcodeTextPrintPosition_AboveAndBelowBarcode = 3;

    /**
     * QR error-correction levels run 1 to 4, so 0 is not a defined level in this set.
     */
    public static final int CP_QRCodeECC_L = 1;//ISO/IEC 18004:2006 7.4.9表22 Level L 推荐纠错率7%
    public static final int CP_QRCodeECC_M = 2;//ISO/IEC 18004:2006 7.4.9表22 Level M 推荐纠错率15%
    public static final int CP_QRCodeECC_Q = 3;//ISO/IEC 18004:2006 7.4.9表22 Level Q 推荐纠错率25%
    public static final int CP_QRCodeECC_H = 4;//ISO/IEC 18004:2006 7.4.9表22 Level H 推荐纠错率30%

    /**
     * Alignment codes are negative, and the horizontal and vertical sets share values. Left equals
     * Top (-1), HCenter equals VCenter (-2), and Right equals Bottom (-3).
     */
    public static final int CP_Page_DrawAlignment_Left = -1;
    public static final int CP_Page_DrawAlignment_HCenter = -2;
    public static final int CP_Page_DrawAlignment_Right = -3;
    public static final int CP_Page_DrawAlignment_Top = -1;
    public static final int CP_Page_DrawAlignment_VCenter = -2;
    public static final int CP_Page_DrawAlignment_Bottom = -3;

    /**
     * Draw directions are numbered 0 to 3.
     */
    public static final int CP_Page_DrawDirection_LeftToRight = 0;
    public static final int CP_Page_DrawDirection_BottomToTop = 1;
    public static final int CP_Page_DrawDirection_RightToLeft = 2;
    public static final int CP_Page_DrawDirection_TopToBottom = 3;
    /**
     * Set once by getInstance. Being volatile, a thread that reads a non-null reference also sees
     * the fully built object with its library proxy in place.
     */
    private static volatile HikPrint sPrint;
    /**
     * JNA proxy for the native library; nearly every public method delegates to it.
     */
    private AutoReplyPrint mAutoReplyPrint;
    /**
     * Holds the wake lock that is taken after a successful open and released after a successful
     * close.
     */
    private HikSerialPortClient mHikSerialPortClient;

    /**
     * Loads the native library from the path AutoReplyPrint reports. If loading throws, the error
     * escapes getInstance and sPrint stays null, so the next getInstance call tries again.
     */
    private HikPrint() {
        mAutoReplyPrint = Native.loadLibrary(AutoReplyPrint.GetLibraryPath_Helper.GetLibraryPath(), AutoReplyPrint.class);
        mHikSerialPortClient = new HikSerialPortClient();
    }

    /**
     * Uses double-checked locking. The outer null test lets every call after the first skip the
     * lock. The inner test stops two threads that both passed the outer test from each building an
     * instance and loading the library twice.
     */
    public static HikPrint getInstance() {
        if (sPrint == null) {
            synchronized (HikPrint.class) {
                if (sPrint == null)
                    sPrint = new HikPrint();
            }
        }
        return sPrint;
    }

    public String CP_Library_Version() {
        return mAutoReplyPrint.CP_Library_Version();
    }

    /**
     * Passes the caller's buffer and its length straight through to the native enumeration and
     * returns its int result unchanged. Unlike EnumCom, this does not use SerialPortFinder.
     */
    public int CP_Port_EnumCom(byte[] aszDevList, int cbDevListBuf, IntByReference pcbDevListNeeded) {
        return mAutoReplyPrint.CP_Port_EnumCom(aszDevList, cbDevListBuf, pcbDevListNeeded);
    }

    /**
     * Lists device paths with SerialPortFinder in Java rather than the native library. Any
     * Throwable from the finder is logged and turned into a null return, so callers must handle
     * null as well as an empty array.
     */
    public String[] EnumCom() {
        try {
            return new SerialPortFinder().getAllDevicesPath();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the GPIO power line before opening. If the node is missing or the write fails, the
     * native open is never attempted and Pointer.NULL comes back. A non-null handle from here
     * should later go through CP_Port_Close to power down and release the wake lock.
     */
    public Pointer CP_Port_OpenCom(String pszComName, int nComSetting_BaudRate, int nComSetting_DataBits, int nComSetting_Parity, int nComSetting_StopBits, int nComSetting_Control, int bAutoReplyStatusAndReceivedData) {
        if (!writePowerModeToGpio("1")) {
            return Pointer.NULL;
        }
        // If this native open fails, the method returns Pointer.NULL with the power line left at
        // "1"; nothing on this path writes "0".
        Pointer pointer = mAutoReplyPrint.CP_Port_OpenCom(pszComName, nComSetting_BaudRate, nComSetting_DataBits, nComSetting_Parity, nComSetting_StopBits, nComSetting_Control, bAutoReplyStatusAndReceivedData);
        // The wake lock is taken only for a non-null handle, so a failed open leaves no lock to
        // release.
        if (pointer != Pointer.NULL && mHikSerialPortClient != null)
            mHikSerialPortClient.wakeLock();
        return pointer;
    }

    // Switches the printer power through the GPIO node; "1" powers on, "0" powers off
    private boolean writePowerModeToGpio(String mode) {
        File file = new File("sys/class/ch9434_gpio/ch9434/gpio16_ch9434");
        // On a board without this node, both CP_Port_OpenCom and CP_Port_Close stop here and
        // report failure instead of throwing.
        if (!file.exists()) {
            return false;
        }
        FileOutputStream stream = null;
        try {
            // append is false, so each call replaces the node's contents with the single mode
            // string instead of adding to it.
            stream = new FileOutputStream(file, false);
            stream.write(mode.getBytes(StandardCharsets.UTF_8));
            // The result is fixed once write returns. A later failure of close inside finally is
            // only logged and does not turn this true into false.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int CP_Port_Available(Pointer PrintPort_Handle) {
        return mAutoReplyPrint.CP_Port_Available(PrintPort_Handle);
    }

    public boolean CP_Port_IsOpened(Pointer PrintPort_Handle) {
        return mAutoReplyPrint.CP_Port_IsOpened(PrintPort_Handle);
    }

    /**
     * Powers down first and closes second. If the GPIO write fails, the method returns false
     * without calling the native close, so the handle stays open and the wake lock stays held. The
     * lock is released only when the native close reports success.
     */
    public boolean CP_Port_Close(Pointer PrintPort_Handle) {
        if (!writePowerModeToGpio("0")) {
            return false;
        }
        boolean close = mAutoReplyPrint.CP_Port_Close(PrintPort_Handle);
        if (close && mHikSerialPortClient != null)
            mHikSerialPortClient.wakeRelease();
        return close;
    }

    /**
     * JNA hands the native side a pointer to the callback, so the Java callback object must stay
     * strongly referenced while it is registered, or the garbage collector may free it. The
     * matching Remove method takes only the callback, so keep this same object to unregister it.
     */
    public boolean CP_Port_AddOnPortOpenedEvent(AutoReplyPrint.CP_OnPortOpenedEvent_Callback callback, Pointer user_data) {
        return mAutoReplyPrint.CP_Port_AddOnPortOpenedEvent(callback, user_data);
    }

    public boolean CP_Port_AddOnPortOpenFailedEvent(AutoReplyPrint.CP_OnPortOpenFailedEvent_Callback callback, Pointer user_data) {
        return mAutoReplyPrint.CP_Port_AddOnPortOpenFailedEvent(callback, user_data);
    }

    public boolean CP_Port_AddOnPortClosedEvent(AutoReplyPrint.CP_OnPortClosedEvent_Callback callback, Pointer user_data) {
        return mAutoReplyPrint.CP_Port_AddOnPortClosedEvent(callback, user_data);
    }

    public boolean CP_Port_AddOnPortWrittenEvent(AutoReplyPrint.CP_OnPortWrittenEvent_Callback callback, Pointer user_data) {
        return mAutoReplyPrint.CP_Port_AddOnPortWrittenEvent(callback, user_data);
    }

    public boolean CP_Port_AddOnPortReceivedEvent(AutoReplyPrint.CP_OnPortReceivedEvent_Callback callback, Pointer user_data) {
        return mAutoReplyPrint.CP_Port_AddOnPortReceivedEvent(callback, user_data);
    }

    /**
     * Removal takes only the callback, so the object passed at registration is what identifies the
     * registration.
     */
    public boolean CP_Port_RemoveOnPortOpenedEvent(AutoReplyPrint.CP_OnPortOpenedEvent_Callback callback) {
        return mAutoReplyPrint.CP_Port_RemoveOnPortOpenedEvent(callback);
    }

    public boolean CP_Port_RemoveOnPortOpenFailedEvent(AutoReplyPrint.CP_OnPortOpenFailedEvent_Callback callback) {
        return mAutoReplyPrint.CP_Port_RemoveOnPortOpenFailedEvent(callback);
    }

    public boolean CP_Port_RemoveOnPortClosedEvent(AutoReplyPrint.CP_OnPortClosedEvent_Callback callback) {
        return mAutoReplyPrint.CP_Port_RemoveOnPortClosedEvent(callback);
    }

    public boolean CP_Port_RemoveOnPortWrittenEvent(AutoReplyPrint.CP_OnPortWrittenEvent_Callback callback) {
        return mAutoReplyPrint.CP_Port_RemoveOnPortWrittenEvent(callback);
    }

    public boolean CP_Port_RemoveOnPortReceivedEvent(AutoReplyPrint.CP_OnPortReceivedEvent_Callback callback) {
        return mAutoReplyPrint.CP_Port_RemoveOnPortReceivedEvent(callback);
    }

    /**
     * Printer-level events follow the same rule as the port events: keep the callback referenced
     * while it is registered, and pass the same object to the matching Remove method.
     */
    public boolean CP_Printer_AddOnPrinterStatusEvent(AutoReplyPrint.CP_OnPrinterStatusEvent_Callback callback, Pointer user_data) {
        return mAutoReplyPrint.CP_Printer_AddOnPrinterStatusEvent(callback, user_data);
    }

    public boolean CP_Printer_AddOnPrinterReceivedEvent(AutoReplyPrint.CP_OnPrinterReceivedEvent_Callback callback, Pointer user_data) {
        return mAutoReplyPrint.CP_Printer_AddOnPrinterReceivedEvent(callback, user_data);
    }

    public boolean CP_Printer_AddOnPrinterPrintedEvent(AutoReplyPrint.CP_OnPrinterPrintedEvent_Callback callback, Pointer user_data) {
        return mAutoReplyPrint.CP_Printer_AddOnPrinterPrintedEvent(callback, user_data);
    }

    public boolean CP_Printer_RemoveOnPrinterStatusEvent(AutoReplyPrint.CP_OnPrinterStatusEvent_Callback callback) {
        return mAutoReplyPrint.CP_Printer_RemoveOnPrinterStatusEvent(callback);
    }

    public boolean CP_Printer_RemoveOnPrinterReceivedEvent(AutoReplyPrint.CP_OnPrinterReceivedEvent_Callback callback) {
        return mAutoReplyPrint.CP_Printer_RemoveOnPrinterReceivedEvent(callback);
    }

    public boolean CP_Printer_RemoveOnPrinterPrintedEvent(AutoReplyPrint.CP_OnPrinterPrintedEvent_Callback callback) {
        return mAutoReplyPrint.CP_Printer_RemoveOnPrinterPrintedEvent(callback);
    }

    /**
     * This is an output-only call. Width, height and dots per millimetre come back through the
     * three IntByReference arguments, and the boolean is the native result.
     */
    public boolean CP_Printer_GetPrinterResolutionInfo(Pointer PrintPort_Handle, IntByReference lpWidth, IntByReference lpHeight, IntByReference lpDotsPerMm) {
        return mAutoReplyPrint.CP_Printer_GetPrinterResolutionInfo(PrintPort_Handle, lpWidth, lpHeight, lpDotsPerMm);
    }

    /**
     * Queries in two steps. The first native call passes a null buffer and length 0, so only
     * lpBufLen is filled with the size needed. The second passes a buffer of exactly that size and
     * null for the length. A reported size of 0 or less returns null. The whole buffer is decoded
     * with the platform default charset and not trimmed.
     */
    public String CP_Printer_GetPrinterFirmwareVersion(Pointer PrintPort_Handle) {
        IntByReference lpBufLen = new IntByReference();
        mAutoReplyPrint.CP_Printer_GetPrinterFirmwareVersion(PrintPort_Handle, null, 0, lpBufLen);
        if (lpBufLen.getValue() > 0) {
            byte[] lpszFirmwareVersion = new byte[lpBufLen.getValue()];
            mAutoReplyPrint.CP_Printer_GetPrinterFirmwareVersion(PrintPort_Handle, lpszFirmwareVersion, lpBufLen.getValue(), null);
            return new String(lpszFirmwareVersion);
        }
        return null;
    }

    /**
     * The error and info longs filled here have the same types as CP_PrinterStatus's constructor
     * arguments and can be wrapped in it to test single flags.
     */
    public boolean CP_Printer_GetPrinterStatusInfo(Pointer PrintPort_Handle, LongByReference lpPrinterErrorStatus, LongByReference lpPrinterInfoStatus, LongByReference lpLastUpdateTime) {
        return mAutoReplyPrint.CP_Printer_GetPrinterStatusInfo(PrintPort_Handle, lpPrinterErrorStatus, lpPrinterInfoStatus, lpLastUpdateTime);
    }

    public boolean CP_Printer_GetPrinterReceivedInfo(Pointer PrintPort_Handle, IntByReference lpPrinterReceivedDataByteCount, LongByReference lpLastUpdateTime) {
        return mAutoReplyPrint.CP_Printer_GetPrinterReceivedInfo(PrintPort_Handle, lpPrinterReceivedDataByteCount, lpLastUpdateTime);
    }

    public boolean CP_Pos_QueryPrintResult(Pointer PrintPort_Handle, int nTimeout_ms) {
        return mAutoReplyPrint.CP_Pos_QueryPrintResult(PrintPort_Handle, nTimeout_ms);
    }

    public boolean CP_Pos_Beep(Pointer PrintPort_Handle, int nBeepTimes, int beepInterval_ms) {
        return mAutoReplyPrint.CP_Pos_Beep(PrintPort_Handle, nBeepTimes, beepInterval_ms);
    }

    public boolean CP_Pos_FeedAndHalfCutPaper(Pointer PrintPort_Handle) {
        return mAutoReplyPrint.CP_Pos_FeedAndHalfCutPaper(PrintPort_Handle);
    }

    public boolean CP_Pos_FullCutPaper(Pointer PrintPort_Handle) {
        return mAutoReplyPrint.CP_Pos_FullCutPaper(PrintPort_Handle);
    }

    public boolean CP_Pos_HalfCutPaper(Pointer PrintPort_Handle) {
        return mAutoReplyPrint.CP_Pos_HalfCutPaper(PrintPort_Handle);
    }

    /**
     * Feeds by printing one CRLF text line per count, through the static AutoReplyPrint.INSTANCE
     * rather than mAutoReplyPrint. A count of 0 or less sends nothing. The return value is true in
     * every case, whatever the individual native calls return.
     */
    public boolean CP_Pos_FeedLine(Pointer PrintPort_Handle, int line) {
        for (int i = 0; i < line; i++) {
            AutoReplyPrint.INSTANCE.CP_Pos_PrintText(PrintPort_Handle, "\r\n");
        }
        return true;
    }

    /**
     * Feeds by dot rows in a single native call, unlike CP_Pos_FeedLine, which writes text lines
     * in a loop.
     */
    public boolean CP_Pos_FeedDot(Pointer PrintPort_Handle, int nFeedDot) {
        return mAutoReplyPrint.CP_Pos_FeedDot(PrintPort_Handle, nFeedDot);
    }


    public boolean CP_Pos_PrintSelfTestPage(Pointer PrintPort_Handle) {
        return mAutoReplyPrint.CP_Pos_PrintSelfTestPage(PrintPort_Handle);
    }

    /**
     * Passes a Java String, which JNA converts to native bytes with its default encoding. The
     * WString variants below hand over wide characters instead and name the target encoding in the
     * method.
     */
    public boolean CP_Pos_PrintText(Pointer PrintPort_Handle, String text) {
        return mAutoReplyPrint.CP_Pos_PrintText(PrintPort_Handle, text);
    }

    public boolean CP_Pos_PrintTextInUTF8(Pointer PrintPort_Handle, WString text) {
        return mAutoReplyPrint.CP_Pos_PrintTextInUTF8(PrintPort_Handle, text);
    }

    public boolean CP_Pos_PrintTextInGBK(Pointer PrintPort_Handle, WString text) {
        return mAutoReplyPrint.CP_Pos_PrintTextInGBK(PrintPort_Handle, text);
    }

    public boolean CP_Pos_PrintTextInBIG5(Pointer PrintPort_Handle, WString text) {
        return mAutoReplyPrint.CP_Pos_PrintTextInBIG5(PrintPort_Handle, text);
    }

    public boolean CP_Pos_PrintTextInShiftJIS(Pointer PrintPort_Handle, WString text) {
        return mAutoReplyPrint.CP_Pos_PrintTextInShiftJIS(PrintPort_Handle, text);
    }

    public boolean CP_Pos_PrintTextInEUCKR(Pointer PrintPort_Handle, WString text) {
        return mAutoReplyPrint.CP_Pos_PrintTextInEUCKR(PrintPort_Handle, text);
    }

    /**
     * The barcode type here sits beside the CP_Pos_BarcodeType_ codes (65 to 73) rather than the
     * CP_Label_ ones.
     */
    public boolean CP_Pos_PrintBarcode(Pointer PrintPort_Handle, int nBarcodeType, String szBarcode) {
        return mAutoReplyPrint.CP_Pos_PrintBarcode(PrintPort_Handle, nBarcodeType, szBarcode);
    }

    public boolean CP_Pos_PrintQRCode(Pointer PrintPort_Handle, int nMinModuleSize, int nECCLevel, String szQRCode) {
        return mAutoReplyPrint.CP_Pos_PrintQRCode(PrintPort_Handle, nMinModuleSize, nECCLevel, szQRCode);
    }

    public boolean CP_Pos_PrintQRCodeUseEpsonCmd(Pointer PrintPort_Handle, int nQRCodeUnitWidth, int nECCLevel, String szQRCode) {
        return mAutoReplyPrint.CP_Pos_PrintQRCodeUseEpsonCmd(PrintPort_Handle, nQRCodeUnitWidth, nECCLevel, szQRCode);

    }

    public boolean CP_Pos_PrintQRCodeUseImageCmd(Pointer PrintPort_Handle, String szQRCode, int nMinModuleSize, int nModuleSizeMultiple, int ECCLevel, int nCompressionMethod) {
        return mAutoReplyPrint.CP_Pos_PrintQRCodeUseImageCmd(PrintPort_Handle, szQRCode, nMinModuleSize, nModuleSizeMultiple, ECCLevel, nCompressionMethod);
    }

    public boolean CP_Pos_PrintDoubleQRCode(Pointer PrintPort_Handle, int nQRCodeUnitWidth, int nQR1Position, int nQR1MinModuleSize, int nQR1ECCLevel, String strQR1, int nQR2Position, int nQR2MinModuleSize, int nQR2ECCLevel, String strQR2) {
        return mAutoReplyPrint.CP_Pos_PrintDoubleQRCode(PrintPort_Handle, nQRCodeUnitWidth, nQR1Position, nQR1MinModuleSize, nQR1ECCLevel, strQR1, nQR2Position, nQR2MinModuleSize, nQR2ECCLevel, strQR2);

    }

    public boolean CP_Pos_PrintPDF417BarcodeUseEpsonCmd(Pointer PrintPort_Handle, int nColumnCount, int nRowCount, int nModuleWidth, int nModuleHeight, int nECCLevel, int nDataProcessingMode, String szPDF417) {
        return mAutoReplyPrint.CP_Pos_PrintPDF417BarcodeUseEpsonCmd(PrintPort_Handle, nColumnCount, nRowCount, nModuleWidth, nModuleHeight, nECCLevel, nDataProcessingMode, szPDF417);

    }

    /**
     * The native library reads the file itself. The Bitmap-based variant below does the scaling
     * and pixel conversion in Java.
     */
    public boolean CP_Pos_PrintRasterImageFromFile(Pointer PrintPort_Handle, int fixedImageWidth, int fixedImageHeight, String inputFileName, int binarizationMethod, int compressionMethod) {
        return mAutoReplyPrint.CP_Pos_PrintRasterImageFromFile(PrintPort_Handle, fixedImageWidth, fixedImageHeight, inputFileName, binarizationMethod, compressionMethod);
    }

    /**
     * Scales the Bitmap only when its size differs from the requested one, then flattens it to
     * ARGB32 bytes and hands them to CP_Pos_PrintRasterImageFromPixels. Any Throwable, such as a
     * null bitmap failing on getWidth or an OutOfMemoryError while allocating the buffers, is
     * logged and returns false.
     */
    public boolean CP_Pos_PrintRasterImageFromData(Pointer PrintPort_Handle, int fixedImageWidth, int fixedImageHeight, Bitmap bitmap, int binarizationMethod, int compressionMethod) {
        try {
            Bitmap finalBitmap = bitmap;
            // Both dimensions must match to skip scaling. A 384x200 bitmap requested at 384x200 is
            // passed as is, while a request for 384x201 triggers a rescale.
            if (fixedImageWidth != finalBitmap.getWidth() || fixedImageHeight != finalBitmap.getHeight()) {
                finalBitmap = AutoReplyUtils.scaleImageToDestWidthHeight(bitmap, fixedImageWidth, fixedImageHeight);
            }
            // Handles a scaler that returns null; the exception thrown here lands in the catch
            // below, and the method returns false.
            if (finalBitmap == null) {
                throw new Exception("null bitmap");
            }

            int img_width = finalBitmap.getWidth();
            int img_height = finalBitmap.getHeight();
            // Uses four bytes per pixel with no row padding. A 384x200 image gives a stride of
            // 1536 and a total of 307200 bytes.
            int img_stride = img_width * 4;
            int img_datalen = img_stride * img_height;//ARGB
            int img_format = CP_ImagePixelsFormat_BYTEORDERED_ARGB32;
            byte[] img_data = new byte[img_datalen];

            int[] colors = new int[img_width * img_height];
            // Reads pixels row by row with a stride of img_width, so colors[y * img_width + x] is
            // pixel (x, y) as a packed ARGB int.
            finalBitmap.getPixels(colors, 0, img_width, 0, 0, img_width, img_height);
            // i walks pixels while index walks bytes four at a time. Pixel 0xFF112233 becomes the
            // bytes FF, 11, 22, 33, matching BYTEORDERED_ARGB32, and each & 0xFF mask keeps one
            // channel after its shift.
            for (int i = 0, index = 0; i < colors.length; i++, index += 4) {
                final int color = colors[i];
                img_data[index + 0] = (byte) ((color >> 24) & 0xFF);//A
                img_data[index + 1] = (byte) ((color >> 16) & 0xFF);//R
                img_data[index + 2] = (byte) ((color >> 8) & 0xFF);//G
                img_data[index + 3] = (byte) ((color >> 0) & 0xFF);//B
            }
            return CP_Pos_PrintRasterImageFromPixels(PrintPort_Handle, img_data, img_datalen, img_width, img_height, img_stride, img_format, binarizationMethod, compressionMethod);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The array and its stated length, stride and format go to the native call as given, with no
     * check in Java. CP_Pos_PrintRasterImageFromData computes them so that img_datalen equals
     * img_stride * img_height.
     */
    public boolean CP_Pos_PrintRasterImageFromPixels(Pointer PrintPort_Handle, byte[] img_data, int img_datalen, int img_width, int img_height, int img_stride, int img_format, int binarizationMethod, int compressionMethod) {
        return mAutoReplyPrint.CP_Pos_PrintRasterImageFromPixels(PrintPort_Handle, img_data, img_datalen, img_width, img_height, img_stride, img_format, binarizationMethod, compressionMethod);
    }

    public boolean CP_Pos_PrintHorizontalLine(Pointer PrintPort_Handle, int nLineStartPosition, int nLineEndPosition) {
        return mAutoReplyPrint.CP_Pos_PrintHorizontalLine(PrintPort_Handle, nLineStartPosition, nLineEndPosition);
    }

    public boolean CP_Pos_PrintHorizontalLineSpecifyThickness(Pointer PrintPort_Handle, int nLineStartPosition, int nLineEndPosition, int nLineThickness) {
        return mAutoReplyPrint.CP_Pos_PrintHorizontalLineSpecifyThickness(PrintPort_Handle, nLineStartPosition, nLineEndPosition, nLineThickness);
    }

    /**
     * Both arrays are passed with nHorizontalLineCount as their shared count. Java does not check
     * that each array holds that many entries.
     */
    public boolean CP_Pos_PrintMultipleHorizontalLinesAtOneRow(Pointer PrintPort_Handle, int nHorizontalLineCount, int[] pLineStartPosition, int[] pLineWidth) {
        return mAutoReplyPrint.CP_Pos_PrintMultipleHorizontalLinesAtOneRow(PrintPort_Handle, nHorizontalLineCount, pLineStartPosition, pLineWidth);
    }

    public boolean CP_Pos_ResetPrinter(Pointer PrintPort_Handle) {
        return mAutoReplyPrint.CP_Pos_ResetPrinter(PrintPort_Handle);
    }

    public boolean CP_Pos_SetPrintSpeed(Pointer PrintPort_Handle, int nPrintSpeed) {
        return mAutoReplyPrint.CP_Pos_SetPrintSpeed(PrintPort_Handle, nPrintSpeed);
    }

    public boolean CP_Pos_SetPrintDensity(Pointer PrintPort_Handle, int nPrintDensity) {
        return mAutoReplyPrint.CP_Pos_SetPrintDensity(PrintPort_Handle, nPrintDensity);
    }

    public boolean CP_Pos_SetMultiByteMode(Pointer PrintPort_Handle) {
        return mAutoReplyPrint.CP_Pos_SetMultiByteMode(PrintPort_Handle);
    }

    public boolean CP_Pos_SetMultiByteEncoding(Pointer PrintPort_Handle, int nCharacterEncoding) {
        return mAutoReplyPrint.CP_Pos_SetMultiByteEncoding(PrintPort_Handle, nCharacterEncoding);
    }

    public boolean CP_Pos_SetPrintAreaLeftMargin(Pointer PrintPort_Handle, int nLeftMargin) {
        return mAutoReplyPrint.CP_Pos_SetPrintAreaLeftMargin(PrintPort_Handle, nLeftMargin);
    }

    public boolean CP_Pos_SetPrintAreaWidth(Pointer PrintPort_Handle, int nPrintAreaWidth) {
        return mAutoReplyPrint.CP_Pos_SetPrintAreaWidth(PrintPort_Handle, nPrintAreaWidth);
    }

    public boolean CP_Pos_SetHorizontalAbsolutePrintPosition(Pointer PrintPort_Handle, int nHorizontalPosition) {
        return mAutoReplyPrint.CP_Pos_SetHorizontalAbsolutePrintPosition(PrintPort_Handle, nHorizontalPosition);
    }

    public boolean CP_Pos_SetHorizontalRelativePrintPosition(Pointer PrintPort_Handle, int nHorizontalPosition) {
        return mAutoReplyPrint.CP_Pos_SetHorizontalRelativePrintPosition(PrintPort_Handle, nHorizontalPosition);
    }

    public boolean CP_Pos_SetVerticalAbsolutePrintPosition(Pointer PrintPort_Handle, int nVerticalPosition) {
        return mAutoReplyPrint.CP_Pos_SetVerticalAbsolutePrintPosition(PrintPort_Handle, nVerticalPosition);
    }

    public boolean CP_Pos_SetVerticalRelativePrintPosition(Pointer PrintPort_Handle, int nVerticalPosition) {
        return mAutoReplyPrint.CP_Pos_SetVerticalRelativePrintPosition(PrintPort_Handle, nVerticalPosition);
    }

    public boolean CP_Pos_SetAlignment(Pointer PrintPort_Handle, int nAlignment) {
        return mAutoReplyPrint.CP_Pos_SetAlignment(PrintPort_Handle, nAlignment);
    }

    public boolean CP_Pos_SetTextScale(Pointer PrintPort_Handle, int nWidthScale, int nHeightScale) {
        return mAutoReplyPrint.CP_Pos_SetTextScale(PrintPort_Handle, nWidthScale, nHeightScale);
    }

    public boolean CP_Pos_SetAsciiTextFontType(Pointer PrintPort_Handle, int nAsciiTextFontType) {
        return mAutoReplyPrint.CP_Pos_SetAsciiTextFontType(PrintPort_Handle, nAsciiTextFontType);
    }

    public boolean CP_Pos_SetTextBold(Pointer PrintPort_Handle, int bBold) {
        return mAutoReplyPrint.CP_Pos_SetTextBold(PrintPort_Handle, bBold);
    }

    public boolean CP_Pos_SetTextUnderline(Pointer PrintPort_Handle, int bUnderline) {
        return mAutoReplyPrint.CP_Pos_SetTextUnderline(PrintPort_Handle, bUnderline);
    }

    public boolean CP_Pos_SetTextUpsideDown(Pointer PrintPort_Handle, int bUpsideDown) {
        return mAutoReplyPrint.CP_Pos_SetTextUpsideDown(PrintPort_Handle, bUpsideDown);
    }

    public boolean CP_Pos_SetTextWhiteOnBlack(Pointer PrintPort_Handle, int bWhiteOnBlack) {
        return mAutoReplyPrint.CP_Pos_SetTextWhiteOnBlack(PrintPort_Handle, bWhiteOnBlack);
    }

    public boolean CP_Pos_SetTextRotate(Pointer PrintPort_Handle, int bRotate) {
        return mAutoReplyPrint.CP_Pos_SetTextRotate(PrintPort_Handle, bRotate);
    }

    public boolean CP_Pos_SetTextLineHeight(Pointer PrintPort_Handle, int nLineHeight) {
        return mAutoReplyPrint.CP_Pos_SetTextLineHeight(PrintPort_Handle, nLineHeight);
    }

    public boolean CP_Pos_SetAsciiTextCharRightSpacing(Pointer PrintPort_Handle, int nCharRightSpacing) {
        return mAutoReplyPrint.CP_Pos_SetAsciiTextCharRightSpacing(PrintPort_Handle, nCharRightSpacing);

    }

    public boolean CP_Pos_SetKanjiTextCharSpacing(Pointer PrintPort_Handle, int nCharLeftSpacing, int nCharRightSpacing) {
        return mAutoReplyPrint.CP_Pos_SetKanjiTextCharSpacing(PrintPort_Handle, nCharLeftSpacing, nCharRightSpacing);
    }

    public boolean CP_Pos_SetBarcodeUnitWidth(Pointer PrintPort_Handle, int nBarcodeUnitWidth) {
        return mAutoReplyPrint.CP_Pos_SetBarcodeUnitWidth(PrintPort_Handle, nBarcodeUnitWidth);
    }

    public boolean CP_Pos_SetBarcodeHeight(Pointer PrintPort_Handle, int nBarcodeHeight) {
        return mAutoReplyPrint.CP_Pos_SetBarcodeHeight(PrintPort_Handle, nBarcodeHeight);
    }

    public boolean CP_Pos_SetBarcodeReadableTextFontType(Pointer PrintPort_Handle, int nBarcodeReadableTextFontType) {
        return mAutoReplyPrint.CP_Pos_SetBarcodeReadableTextFontType(PrintPort_Handle, nBarcodeReadableTextFontType);
    }

    public boolean CP_Pos_SetBarcodeReadableTextPosition(Pointer PrintPort_Handle, int nBarcodeReadableTextPosition) {
        return mAutoReplyPrint.CP_Pos_SetBarcodeReadableTextPosition(PrintPort_Handle, nBarcodeReadableTextPosition);
    }

    public int CP_Proto_QueryBatteryLevel(Pointer PrintPort_Handle, int timeout) {
        return mAutoReplyPrint.CP_Proto_QueryBatteryLevel(PrintPort_Handle, timeout);
    }

    /**
     * Uses a fixed 256-byte buffer, and a native result of -1 yields null. Otherwise the buffer is
     * decoded with the platform default charset, and trim() drops leading and trailing characters
     * at or below U+0020, including NUL. So "AB12" followed by 252 zero bytes comes back as
     * "AB12".
     */
    public String CP_Proto_QuerySerialNumber(Pointer PrintPort_Handle, int timeout) {
        byte[] SerialNumber = new byte[256];
        int ret = mAutoReplyPrint.CP_Proto_QuerySerialNumber(PrintPort_Handle, SerialNumber, SerialNumber.length, timeout);
        if (ret != -1) {
            return new String(SerialNumber).trim();
        }
        return null;
    }

    public boolean CP_Proto_SetSystemNameAndSerialNumber(Pointer PrintPort_Handle, String SystemName, String SerialNumber) {
        return mAutoReplyPrint.CP_Proto_SetSystemNameAndSerialNumber(PrintPort_Handle, SystemName, SerialNumber);
    }

    /**
     * Sends all nine settings in a single native call, so every call must supply a value for each
     * of them.
     */
    public boolean CP_Proto_SetPTPBasicParameters(Pointer PrintPort_Handle, int Baudrates,
                                                  int CharacterCodepage,//字符页
                                                  int PrintDensity, //打印浓度
                                                  int PrintLetterForm,//字体模式
                                                  int LineFeed,//换行模式
                                                  int StandbyMin,//待机时间（分钟）
                                                  int PoweroffMin,//自动关机时间（分钟）
                                                  int HorizontalForward,//进纸距离（mm）
                                                  int MaxLabelHeight)//最大标签长度（mm）
    {
        return mAutoReplyPrint.CP_Proto_SetPTPBasicParameters(PrintPort_Handle, Baudrates, CharacterCodepage, PrintDensity,
                PrintLetterForm, LineFeed, StandbyMin, PoweroffMin, HorizontalForward, MaxLabelHeight);
    }

    /**
     * Uses the settings call, which is separate from CP_Pos_SetPrintSpeed above; both are plain
     * pass-throughs.
     */
    public boolean CP_Settings_Hardware_SetPrintSpeed(Pointer PrintPort_Handle, int PrintSpeed) {
        return mAutoReplyPrint.CP_Settings_Hardware_SetPrintSpeed(PrintPort_Handle, PrintSpeed);
    }

    public boolean CP_Label_FeedPaperToTearPosition(Pointer PrintPort_Handle) {
        return mAutoReplyPrint.CP_Label_FeedPaperToTearPosition(PrintPort_Handle);
    }

    public boolean CP_Label_BackPaperToPrintPosition(Pointer PrintPort_Handle) {
        return mAutoReplyPrint.CP_Label_BackPaperToPrintPosition(PrintPort_Handle);
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing HikPrint, as in
     * HikPrint.getInstance().new CP_PrinterStatus(err, info). It only stores the two masks, which
     * nothing changes after construction, and tests bits in them.
     */
    public class CP_PrinterStatus {
        private long error_status;
        private long info_status;

        public CP_PrinterStatus(long error_status, long info_status) {
            this.error_status = error_status;
            this.info_status = info_status;
        }

        public long errorStatus() {
            return error_status;
        }

        public long infoStatus() {
            return info_status;
        }

        /**
         * Returns true for any set bit, including bits above 0x100 that have no named test below.
         * An error value of 0x200 gives true here while every ERROR_ test returns false.
         */
        public boolean ERROR_OCCURED() {
            return error_status != 0;
        }
		
		///ERROR_STATUS
        public boolean ERROR_CUTTER() {
            // Each error test checks one bit, covering bits 0 through 8. A mask of 0x44 reports
            // both ERROR_NOPAPER (0x4) and ERROR_OVERHEAT (0x40).
            return (error_status & 1L) != 0;
        }
        public boolean ERROR_FLASH() {
            return (error_status & 2L) != 0;
        }
        public boolean ERROR_NOPAPER() {
            return (error_status & 4L) != 0;
        }
        public boolean ERROR_VOLTAGE() {
            return (error_status & 8L) != 0;
        }
        public boolean ERROR_MARKER() {
            return (error_status & 0x10L) != 0;
        }
        public boolean ERROR_ENGINE() {
            return (error_status & 0x20L) != 0;
        }
        public boolean ERROR_OVERHEAT() {
            return (error_status & 0x40L) != 0;
        }
        public boolean ERROR_COVERUP() {
            return (error_status & 0x80L) != 0;
        }
        public boolean ERROR_MOTOR() {
            return (error_status & 0x100L) != 0;
        }

        ///INFO_STATUS
        public boolean INFO_LABELPAPER() {
            // Info tests start at bit 1 (0x2), so bit 0 of info_status has no accessor. Several
            // info bits can be set at once: 0xC0 reports both print idle and receive idle.
            return (info_status & 2L) != 0;
        }
        public boolean INFO_LABELMODE() {
            return (info_status & 4L) != 0;
        }
        public boolean INFO_HAVEDATA() {
            return (info_status & 8L) != 0;
        }
        public boolean INFO_NOPAPERCANCELED() {
            return (info_status & 0x10L) != 0;
        }
        public boolean INFO_PAPERNOFETCH() {
            return (info_status & 0x20L) != 0;
        }
        public boolean INFO_PRINTIDLE() {
            return (info_status & 0x40L) != 0;
        }
        public boolean INFO_RECVIDLE() {
            return (info_status & 0x80L) != 0;
        }
    }
}
