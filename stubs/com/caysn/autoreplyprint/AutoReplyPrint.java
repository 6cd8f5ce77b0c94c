/*
 * Stand-in for the printer module maker's SDK: a JNA interface over the native library that drives
 * the printer. No native library is here, so GetLibraryPath() gives null (JNA then maps the
 * interface onto the running process) and every method is a default method, run by JNA's proxy.
 * The printer is plain too: a port name is a file path, and each command sent to the printer
 * appends one text line to that file, the command's name and then its arguments. An app on the
 * device links the maker's real SDK instead.
 */
package com.caysn.autoreplyprint;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.WString;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public interface AutoReplyPrint extends Library {
    AutoReplyPrint INSTANCE = Native.loadLibrary(GetLibraryPath_Helper.GetLibraryPath(), AutoReplyPrint.class);

    class GetLibraryPath_Helper {
        public static String GetLibraryPath() {
            return null;
        }
    }

    interface CP_OnPortOpenedEvent_Callback extends Callback {
        void CP_OnPortOpenedEvent(Pointer handle, String name, Pointer private_data);
    }

    interface CP_OnPortOpenFailedEvent_Callback extends Callback {
        void CP_OnPortOpenFailedEvent(String name, Pointer private_data);
    }

    interface CP_OnPortClosedEvent_Callback extends Callback {
        void CP_OnPortClosedEvent(Pointer handle, Pointer private_data);
    }

    interface CP_OnPortWrittenEvent_Callback extends Callback {
        void CP_OnPortWrittenEvent(Pointer handle, int count, Pointer private_data);
    }

    interface CP_OnPortReceivedEvent_Callback extends Callback {
        void CP_OnPortReceivedEvent(Pointer handle, byte data, Pointer private_data);
    }

    interface CP_OnPrinterStatusEvent_Callback extends Callback {
        void CP_OnPrinterStatusEvent(Pointer handle, long printer_error_status, long printer_info_status, Pointer private_data);
    }

    interface CP_OnPrinterReceivedEvent_Callback extends Callback {
        void CP_OnPrinterReceivedEvent(Pointer handle, int printer_received_byte_count, Pointer private_data);
    }

    interface CP_OnPrinterPrintedEvent_Callback extends Callback {
        void CP_OnPrinterPrintedEvent(Pointer handle, Pointer private_data);
    }

    default String CP_Library_Version() {
        return StandInPrinter.LIBRARY_VERSION;
    }

    default int CP_Port_EnumCom(byte[] aszDevList, int cbDevListBuf, IntByReference pcbDevListNeeded) {
        String[] paths;
        try {
            paths = new SerialPortFinder().getAllDevicesPath();
        } catch (IOException e) {
            paths = new String[0];
        }
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        for (String path : paths) {
            list.writeBytes(path.getBytes(StandardCharsets.UTF_8));
            list.write(0);
        }
        if (pcbDevListNeeded != null)
            pcbDevListNeeded.setValue(list.size());
        if (aszDevList != null && cbDevListBuf >= list.size())
            System.arraycopy(list.toByteArray(), 0, aszDevList, 0, list.size());
        return paths.length;
    }

    default Pointer CP_Port_OpenCom(String pszComName, int nComSetting_BaudRate, int nComSetting_DataBits, int nComSetting_Parity, int nComSetting_StopBits, int nComSetting_Control, int bAutoReplyStatusAndReceivedData) {
        // The baud rate, data bits, parity, stop bits and flow control are all ignored, and any
        // existing file is opened for appending. The real SDK opens a serial device with these
        // settings.
        return StandInPrinter.open(pszComName, bAutoReplyStatusAndReceivedData != 0);
    }

    default int CP_Port_Available(Pointer PrintPort_Handle) {
        // An open port always gives 0 here, since nothing is ever read back, whereas the real call
        // reports the bytes waiting to be read.
        return StandInPrinter.port(PrintPort_Handle) == null ? -1 : 0;
    }

    default boolean CP_Port_IsOpened(Pointer PrintPort_Handle) {
        return StandInPrinter.port(PrintPort_Handle) != null;
    }

    default boolean CP_Port_Close(Pointer PrintPort_Handle) {
        return StandInPrinter.close(PrintPort_Handle);
    }

    default boolean CP_Port_AddOnPortOpenedEvent(CP_OnPortOpenedEvent_Callback callback, Pointer user_data) {
        return StandInPrinter.add(StandInPrinter.PORT_OPENED, callback, user_data);
    }

    default boolean CP_Port_AddOnPortOpenFailedEvent(CP_OnPortOpenFailedEvent_Callback callback, Pointer user_data) {
        return StandInPrinter.add(StandInPrinter.PORT_OPEN_FAILED, callback, user_data);
    }

    default boolean CP_Port_AddOnPortClosedEvent(CP_OnPortClosedEvent_Callback callback, Pointer user_data) {
        return StandInPrinter.add(StandInPrinter.PORT_CLOSED, callback, user_data);
    }

    default boolean CP_Port_AddOnPortWrittenEvent(CP_OnPortWrittenEvent_Callback callback, Pointer user_data) {
        return StandInPrinter.add(StandInPrinter.PORT_WRITTEN, callback, user_data);
    }

    default boolean CP_Port_AddOnPortReceivedEvent(CP_OnPortReceivedEvent_Callback callback, Pointer user_data) {
        return StandInPrinter.add(StandInPrinter.PORT_RECEIVED, callback, user_data);
    }

    default boolean CP_Port_RemoveOnPortOpenedEvent(CP_OnPortOpenedEvent_Callback callback) {
        return StandInPrinter.remove(StandInPrinter.PORT_OPENED, callback);
    }

    default boolean CP_Port_RemoveOnPortOpenFailedEvent(CP_OnPortOpenFailedEvent_Callback callback) {
        return StandInPrinter.remove(StandInPrinter.PORT_OPEN_FAILED, callback);
    }

    default boolean CP_Port_RemoveOnPortClosedEvent(CP_OnPortClosedEvent_Callback callback) {
        return StandInPrinter.remove(StandInPrinter.PORT_CLOSED, callback);
    }

    default boolean CP_Port_RemoveOnPortWrittenEvent(CP_OnPortWrittenEvent_Callback callback) {
        return StandInPrinter.remove(StandInPrinter.PORT_WRITTEN, callback);
    }

    default boolean CP_Port_RemoveOnPortReceivedEvent(CP_OnPortReceivedEvent_Callback callback) {
        return StandInPrinter.remove(StandInPrinter.PORT_RECEIVED, callback);
    }

    default boolean CP_Printer_AddOnPrinterStatusEvent(CP_OnPrinterStatusEvent_Callback callback, Pointer user_data) {
        return StandInPrinter.add(StandInPrinter.PRINTER_STATUS, callback, user_data);
    }

    default boolean CP_Printer_AddOnPrinterReceivedEvent(CP_OnPrinterReceivedEvent_Callback callback, Pointer user_data) {
        return StandInPrinter.add(StandInPrinter.PRINTER_RECEIVED, callback, user_data);
    }

    default boolean CP_Printer_AddOnPrinterPrintedEvent(CP_OnPrinterPrintedEvent_Callback callback, Pointer user_data) {
        return StandInPrinter.add(StandInPrinter.PRINTER_PRINTED, callback, user_data);
    }

    default boolean CP_Printer_RemoveOnPrinterStatusEvent(CP_OnPrinterStatusEvent_Callback callback) {
        return StandInPrinter.remove(StandInPrinter.PRINTER_STATUS, callback);
    }

    default boolean CP_Printer_RemoveOnPrinterReceivedEvent(CP_OnPrinterReceivedEvent_Callback callback) {
        return StandInPrinter.remove(StandInPrinter.PRINTER_RECEIVED, callback);
    }

    default boolean CP_Printer_RemoveOnPrinterPrintedEvent(CP_OnPrinterPrintedEvent_Callback callback) {
        return StandInPrinter.remove(StandInPrinter.PRINTER_PRINTED, callback);
    }

    default boolean CP_Printer_GetPrinterResolutionInfo(Pointer PrintPort_Handle, IntByReference lpWidth, IntByReference lpHeight, IntByReference lpDotsPerMm) {
        if (StandInPrinter.port(PrintPort_Handle) == null)
            return false;
        // These are fixed values for any open port; the real SDK reports the connected printer's
        // resolution.
        lpWidth.setValue(StandInPrinter.WIDTH_DOTS);
        lpHeight.setValue(StandInPrinter.HEIGHT_DOTS);
        lpDotsPerMm.setValue(StandInPrinter.DOTS_PER_MM);
        return true;
    }

    default boolean CP_Printer_GetPrinterFirmwareVersion(Pointer PrintPort_Handle, byte[] lpszFirmwareVersion, int cbFirmwareVersion, IntByReference lpBufLen) {
        if (StandInPrinter.port(PrintPort_Handle) == null)
            return false;
        // The version is fixed, while the real SDK reads it from the printer.
        byte[] version = StandInPrinter.FIRMWARE_VERSION.getBytes(StandardCharsets.UTF_8);
        if (lpBufLen != null)
            lpBufLen.setValue(version.length);
        if (lpszFirmwareVersion != null)
            System.arraycopy(version, 0, lpszFirmwareVersion, 0, Math.min(version.length, cbFirmwareVersion));
        return true;
    }

    default boolean CP_Printer_GetPrinterStatusInfo(Pointer PrintPort_Handle, LongByReference lpPrinterErrorStatus, LongByReference lpPrinterInfoStatus, LongByReference lpLastUpdateTime) {
        StandInPrinter.Port port = StandInPrinter.port(PrintPort_Handle);
        if (port == null)
            return false;
        // The error word is always 0, the info word is always idle, and the update time is the
        // time the port was opened. The real SDK gives the last status the printer reported.
        lpPrinterErrorStatus.setValue(0);
        lpPrinterInfoStatus.setValue(StandInPrinter.INFO_IDLE);
        lpLastUpdateTime.setValue(port.openTime);
        return true;
    }

    default boolean CP_Printer_GetPrinterReceivedInfo(Pointer PrintPort_Handle, IntByReference lpPrinterReceivedDataByteCount, LongByReference lpLastUpdateTime) {
        StandInPrinter.Port port = StandInPrinter.port(PrintPort_Handle);
        if (port == null)
            return false;
        lpPrinterReceivedDataByteCount.setValue(port.receivedByteCount);
        lpLastUpdateTime.setValue(port.lastWriteTime);
        return true;
    }

    /**
     * The timeout is ignored. This never waits, fires the printed event at once and reports
     * success, whereas the real call waits up to the timeout for the printer's result.
     */
    default boolean CP_Pos_QueryPrintResult(Pointer PrintPort_Handle, int nTimeout_ms) {
        if (StandInPrinter.port(PrintPort_Handle) == null)
            return false;
        StandInPrinter.fire(StandInPrinter.PRINTER_PRINTED, (callback, data) -> callback.CP_OnPrinterPrintedEvent(PrintPort_Handle, data));
        return true;
    }

    default int CP_Proto_QueryBatteryLevel(Pointer PrintPort_Handle, int timeout) {
        // The level is a fixed 100 and the timeout is ignored, while the real call asks the
        // printer.
        return StandInPrinter.port(PrintPort_Handle) == null ? -1 : StandInPrinter.BATTERY_LEVEL;
    }

    default int CP_Proto_QuerySerialNumber(Pointer PrintPort_Handle, byte[] SerialNumber, int cbSerialNumber, int timeout) {
        StandInPrinter.Port port = StandInPrinter.port(PrintPort_Handle);
        // Only the number that CP_Proto_SetSystemNameAndSerialNumber stored for this port file is
        // returned, and the printer is never asked. It is keyed by file path, so it outlives
        // closing and reopening the same path.
        String number = port == null ? null : StandInPrinter.SERIAL_NUMBERS.get(port.name);
        if (number == null)
            return -1;
        byte[] bytes = number.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, SerialNumber, 0, Math.min(bytes.length, cbSerialNumber));
        return bytes.length;
    }

    default boolean CP_Proto_SetSystemNameAndSerialNumber(Pointer PrintPort_Handle, String SystemName, String SerialNumber) {
        if (!StandInPrinter.send(PrintPort_Handle, "CP_Proto_SetSystemNameAndSerialNumber", SystemName, SerialNumber))
            return false;
        StandInPrinter.SERIAL_NUMBERS.put(StandInPrinter.port(PrintPort_Handle).name, SerialNumber);
        return true;
    }

    default boolean CP_Pos_Beep(Pointer PrintPort_Handle, int nBeepTimes, int beepInterval_ms) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_Beep", nBeepTimes, beepInterval_ms);
    }

    default boolean CP_Pos_FeedAndHalfCutPaper(Pointer PrintPort_Handle) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_FeedAndHalfCutPaper");
    }

    default boolean CP_Pos_FullCutPaper(Pointer PrintPort_Handle) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_FullCutPaper");
    }

    default boolean CP_Pos_HalfCutPaper(Pointer PrintPort_Handle) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_HalfCutPaper");
    }

    default boolean CP_Pos_FeedDot(Pointer PrintPort_Handle, int nFeedDot) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_FeedDot", nFeedDot);
    }

    default boolean CP_Pos_PrintSelfTestPage(Pointer PrintPort_Handle) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintSelfTestPage");
    }

    default boolean CP_Pos_PrintText(Pointer PrintPort_Handle, String text) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintText", text);
    }

    default boolean CP_Pos_PrintTextInUTF8(Pointer PrintPort_Handle, WString text) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintTextInUTF8", text);
    }

    default boolean CP_Pos_PrintTextInGBK(Pointer PrintPort_Handle, WString text) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintTextInGBK", text);
    }

    default boolean CP_Pos_PrintTextInBIG5(Pointer PrintPort_Handle, WString text) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintTextInBIG5", text);
    }

    default boolean CP_Pos_PrintTextInShiftJIS(Pointer PrintPort_Handle, WString text) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintTextInShiftJIS", text);
    }

    default boolean CP_Pos_PrintTextInEUCKR(Pointer PrintPort_Handle, WString text) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintTextInEUCKR", text);
    }

    default boolean CP_Pos_PrintBarcode(Pointer PrintPort_Handle, int nBarcodeType, String szBarcode) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintBarcode", nBarcodeType, szBarcode);
    }

    default boolean CP_Pos_PrintQRCode(Pointer PrintPort_Handle, int nMinModuleSize, int nECCLevel, String szQRCode) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintQRCode", nMinModuleSize, nECCLevel, szQRCode);
    }

    default boolean CP_Pos_PrintQRCodeUseEpsonCmd(Pointer PrintPort_Handle, int nQRCodeUnitWidth, int nECCLevel, String szQRCode) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintQRCodeUseEpsonCmd", nQRCodeUnitWidth, nECCLevel, szQRCode);
    }

    default boolean CP_Pos_PrintQRCodeUseImageCmd(Pointer PrintPort_Handle, String szQRCode, int nMinModuleSize, int nModuleSizeMultiple, int ECCLevel, int nCompressionMethod) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintQRCodeUseImageCmd", szQRCode, nMinModuleSize, nModuleSizeMultiple, ECCLevel, nCompressionMethod);
    }

    default boolean CP_Pos_PrintDoubleQRCode(Pointer PrintPort_Handle, int nQRCodeUnitWidth, int nQR1Position, int nQR1MinModuleSize, int nQR1ECCLevel, String strQR1, int nQR2Position, int nQR2MinModuleSize, int nQR2ECCLevel, String strQR2) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintDoubleQRCode", nQRCodeUnitWidth, nQR1Position, nQR1MinModuleSize, nQR1ECCLevel, strQR1, nQR2Position, nQR2MinModuleSize, nQR2ECCLevel, strQR2);
    }

    default boolean CP_Pos_PrintPDF417BarcodeUseEpsonCmd(Pointer PrintPort_Handle, int nColumnCount, int nRowCount, int nModuleWidth, int nModuleHeight, int nECCLevel, int nDataProcessingMode, String szPDF417) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintPDF417BarcodeUseEpsonCmd", nColumnCount, nRowCount, nModuleWidth, nModuleHeight, nECCLevel, nDataProcessingMode, szPDF417);
    }

    default boolean CP_Pos_PrintRasterImageFromFile(Pointer PrintPort_Handle, int fixedImageWidth, int fixedImageHeight, String inputFileName, int binarizationMethod, int compressionMethod) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintRasterImageFromFile", fixedImageWidth, fixedImageHeight, inputFileName, binarizationMethod, compressionMethod);
    }

    default boolean CP_Pos_PrintRasterImageFromPixels(Pointer PrintPort_Handle, byte[] img_data, int img_datalen, int img_width, int img_height, int img_stride, int img_format, int binarizationMethod, int compressionMethod) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintRasterImageFromPixels", img_data, img_datalen, img_width, img_height, img_stride, img_format, binarizationMethod, compressionMethod);
    }

    default boolean CP_Pos_PrintHorizontalLine(Pointer PrintPort_Handle, int nLineStartPosition, int nLineEndPosition) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintHorizontalLine", nLineStartPosition, nLineEndPosition);
    }

    default boolean CP_Pos_PrintHorizontalLineSpecifyThickness(Pointer PrintPort_Handle, int nLineStartPosition, int nLineEndPosition, int nLineThickness) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintHorizontalLineSpecifyThickness", nLineStartPosition, nLineEndPosition, nLineThickness);
    }

    default boolean CP_Pos_PrintMultipleHorizontalLinesAtOneRow(Pointer PrintPort_Handle, int nHorizontalLineCount, int[] pLineStartPosition, int[] pLineWidth) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_PrintMultipleHorizontalLinesAtOneRow", nHorizontalLineCount, pLineStartPosition, pLineWidth);
    }

    default boolean CP_Pos_ResetPrinter(Pointer PrintPort_Handle) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_ResetPrinter");
    }

    default boolean CP_Pos_SetPrintSpeed(Pointer PrintPort_Handle, int nPrintSpeed) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetPrintSpeed", nPrintSpeed);
    }

    default boolean CP_Pos_SetPrintDensity(Pointer PrintPort_Handle, int nPrintDensity) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetPrintDensity", nPrintDensity);
    }

    default boolean CP_Pos_SetMultiByteMode(Pointer PrintPort_Handle) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetMultiByteMode");
    }

    default boolean CP_Pos_SetMultiByteEncoding(Pointer PrintPort_Handle, int nCharacterEncoding) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetMultiByteEncoding", nCharacterEncoding);
    }

    default boolean CP_Pos_SetPrintAreaLeftMargin(Pointer PrintPort_Handle, int nLeftMargin) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetPrintAreaLeftMargin", nLeftMargin);
    }

    default boolean CP_Pos_SetPrintAreaWidth(Pointer PrintPort_Handle, int nPrintAreaWidth) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetPrintAreaWidth", nPrintAreaWidth);
    }

    default boolean CP_Pos_SetHorizontalAbsolutePrintPosition(Pointer PrintPort_Handle, int nHorizontalPosition) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetHorizontalAbsolutePrintPosition", nHorizontalPosition);
    }

    default boolean CP_Pos_SetHorizontalRelativePrintPosition(Pointer PrintPort_Handle, int nHorizontalPosition) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetHorizontalRelativePrintPosition", nHorizontalPosition);
    }

    default boolean CP_Pos_SetVerticalAbsolutePrintPosition(Pointer PrintPort_Handle, int nVerticalPosition) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetVerticalAbsolutePrintPosition", nVerticalPosition);
    }

    default boolean CP_Pos_SetVerticalRelativePrintPosition(Pointer PrintPort_Handle, int nVerticalPosition) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetVerticalRelativePrintPosition", nVerticalPosition);
    }

    default boolean CP_Pos_SetAlignment(Pointer PrintPort_Handle, int nAlignment) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetAlignment", nAlignment);
    }

    default boolean CP_Pos_SetTextScale(Pointer PrintPort_Handle, int nWidthScale, int nHeightScale) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetTextScale", nWidthScale, nHeightScale);
    }

    default boolean CP_Pos_SetAsciiTextFontType(Pointer PrintPort_Handle, int nAsciiTextFontType) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetAsciiTextFontType", nAsciiTextFontType);
    }

    default boolean CP_Pos_SetTextBold(Pointer PrintPort_Handle, int bBold) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetTextBold", bBold);
    }

    default boolean CP_Pos_SetTextUnderline(Pointer PrintPort_Handle, int bUnderline) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetTextUnderline", bUnderline);
    }

    default boolean CP_Pos_SetTextUpsideDown(Pointer PrintPort_Handle, int bUpsideDown) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetTextUpsideDown", bUpsideDown);
    }

    default boolean CP_Pos_SetTextWhiteOnBlack(Pointer PrintPort_Handle, int bWhiteOnBlack) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetTextWhiteOnBlack", bWhiteOnBlack);
    }

    default boolean CP_Pos_SetTextRotate(Pointer PrintPort_Handle, int bRotate) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetTextRotate", bRotate);
    }

    default boolean CP_Pos_SetTextLineHeight(Pointer PrintPort_Handle, int nLineHeight) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetTextLineHeight", nLineHeight);
    }

    default boolean CP_Pos_SetAsciiTextCharRightSpacing(Pointer PrintPort_Handle, int nCharRightSpacing) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetAsciiTextCharRightSpacing", nCharRightSpacing);
    }

    default boolean CP_Pos_SetKanjiTextCharSpacing(Pointer PrintPort_Handle, int nCharLeftSpacing, int nCharRightSpacing) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetKanjiTextCharSpacing", nCharLeftSpacing, nCharRightSpacing);
    }

    default boolean CP_Pos_SetBarcodeUnitWidth(Pointer PrintPort_Handle, int nBarcodeUnitWidth) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetBarcodeUnitWidth", nBarcodeUnitWidth);
    }

    default boolean CP_Pos_SetBarcodeHeight(Pointer PrintPort_Handle, int nBarcodeHeight) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetBarcodeHeight", nBarcodeHeight);
    }

    default boolean CP_Pos_SetBarcodeReadableTextFontType(Pointer PrintPort_Handle, int nBarcodeReadableTextFontType) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetBarcodeReadableTextFontType", nBarcodeReadableTextFontType);
    }

    default boolean CP_Pos_SetBarcodeReadableTextPosition(Pointer PrintPort_Handle, int nBarcodeReadableTextPosition) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Pos_SetBarcodeReadableTextPosition", nBarcodeReadableTextPosition);
    }

    default boolean CP_Proto_SetPTPBasicParameters(Pointer PrintPort_Handle, int Baudrates, int CharacterCodepage, int PrintDensity, int PrintLetterForm, int LineFeed, int StandbyMin, int PoweroffMin, int HorizontalForward, int MaxLabelHeight) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Proto_SetPTPBasicParameters", Baudrates, CharacterCodepage, PrintDensity, PrintLetterForm, LineFeed, StandbyMin, PoweroffMin, HorizontalForward, MaxLabelHeight);
    }

    default boolean CP_Settings_Hardware_SetPrintSpeed(Pointer PrintPort_Handle, int PrintSpeed) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Settings_Hardware_SetPrintSpeed", PrintSpeed);
    }

    default boolean CP_Label_FeedPaperToTearPosition(Pointer PrintPort_Handle) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Label_FeedPaperToTearPosition");
    }

    default boolean CP_Label_BackPaperToPrintPosition(Pointer PrintPort_Handle) {
        return StandInPrinter.send(PrintPort_Handle, "CP_Label_BackPaperToPrintPosition");
    }
}

/**
 * The stand-in printer's state, static so that every proxy of AutoReplyPrint shares it.
 */
final class StandInPrinter {
    static final String LIBRARY_VERSION = "1.0.0-stand-in";
    static final String FIRMWARE_VERSION = "STAND-IN 1.0";
    static final int WIDTH_DOTS = 384;
    static final int HEIGHT_DOTS = 240;
    static final int DOTS_PER_MM = 8;
    static final int BATTERY_LEVEL = 100;
    // INFO_PRINTIDLE | INFO_RECVIDLE: nothing to print, nothing being received
    static final long INFO_IDLE = 0x40 | 0x80;

    static final Map<AutoReplyPrint.CP_OnPortOpenedEvent_Callback, Pointer> PORT_OPENED = new LinkedHashMap<>();
    static final Map<AutoReplyPrint.CP_OnPortOpenFailedEvent_Callback, Pointer> PORT_OPEN_FAILED = new LinkedHashMap<>();
    static final Map<AutoReplyPrint.CP_OnPortClosedEvent_Callback, Pointer> PORT_CLOSED = new LinkedHashMap<>();
    static final Map<AutoReplyPrint.CP_OnPortWrittenEvent_Callback, Pointer> PORT_WRITTEN = new LinkedHashMap<>();
    static final Map<AutoReplyPrint.CP_OnPortReceivedEvent_Callback, Pointer> PORT_RECEIVED = new LinkedHashMap<>();
    static final Map<AutoReplyPrint.CP_OnPrinterStatusEvent_Callback, Pointer> PRINTER_STATUS = new LinkedHashMap<>();
    static final Map<AutoReplyPrint.CP_OnPrinterReceivedEvent_Callback, Pointer> PRINTER_RECEIVED = new LinkedHashMap<>();
    static final Map<AutoReplyPrint.CP_OnPrinterPrintedEvent_Callback, Pointer> PRINTER_PRINTED = new LinkedHashMap<>();

    // serial numbers set by CP_Proto_SetSystemNameAndSerialNumber, by port file
    static final Map<String, String> SERIAL_NUMBERS = new HashMap<>();
    private static final Map<Long, Port> PORTS = new HashMap<>();
    private static long nextHandle = 1;

    static final class Port {
        final String name;
        final FileOutputStream out;
        final long openTime = System.currentTimeMillis();
        int receivedByteCount;
        long lastWriteTime;

        Port(String name, FileOutputStream out) {
            this.name = name;
            this.out = out;
        }
    }

    private StandInPrinter() {
    }

    static synchronized Port port(Pointer handle) {
        return handle == null ? null : PORTS.get(Pointer.nativeValue(handle));
    }

    static synchronized <C> boolean add(Map<C, Pointer> callbacks, C callback, Pointer user_data) {
        if (callback == null)
            return false;
        callbacks.put(callback, user_data);
        return true;
    }

    static synchronized <C> boolean remove(Map<C, Pointer> callbacks, C callback) {
        return callbacks.keySet().remove(callback);
    }

    static synchronized <C> void fire(Map<C, Pointer> callbacks, BiConsumer<C, Pointer> call) {
        for (Map.Entry<C, Pointer> entry : new ArrayList<>(callbacks.entrySet()))
            call.accept(entry.getKey(), entry.getValue());
    }

    static synchronized Pointer open(String name, boolean autoReplyStatus) {
        File file = new File(name);
        FileOutputStream out = null;
        try {
            if (file.exists())
                out = new FileOutputStream(file, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (out == null) {
            fire(PORT_OPEN_FAILED, (callback, data) -> callback.CP_OnPortOpenFailedEvent(name, data));
            return null;
        }
        Pointer handle = new Pointer(nextHandle++);
        PORTS.put(Pointer.nativeValue(handle), new Port(name, out));
        fire(PORT_OPENED, (callback, data) -> callback.CP_OnPortOpenedEvent(handle, name, data));
        if (autoReplyStatus)
            fire(PRINTER_STATUS, (callback, data) -> callback.CP_OnPrinterStatusEvent(handle, 0, INFO_IDLE, data));
        return handle;
    }

    static synchronized boolean close(Pointer handle) {
        Port port = port(handle);
        if (port == null)
            return false;
        PORTS.remove(Pointer.nativeValue(handle));
        try {
            port.out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        fire(PORT_CLOSED, (callback, data) -> callback.CP_OnPortClosedEvent(handle, data));
        return true;
    }

    // Appends one line to the port's file: the command's name, then each argument after a space
    static synchronized boolean send(Pointer handle, String command, Object... args) {
        Port port = port(handle);
        if (port == null)
            return false;
        StringBuilder line = new StringBuilder(command);
        for (Object arg : args)
            line.append(' ').append(text(arg));
        byte[] bytes = line.append('\n').toString().getBytes(StandardCharsets.UTF_8);
        try {
            port.out.write(bytes);
            port.out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        port.receivedByteCount += bytes.length;
        port.lastWriteTime = System.currentTimeMillis();
        fire(PORT_WRITTEN, (callback, data) -> callback.CP_OnPortWrittenEvent(handle, bytes.length, data));
        fire(PRINTER_RECEIVED, (callback, data) -> callback.CP_OnPrinterReceivedEvent(handle, port.receivedByteCount, data));
        return true;
    }

    // A byte array as hex, an int array as its numbers, anything else (a WString too) as its text
    private static String text(Object arg) {
        StringBuilder text = new StringBuilder();
        if (arg instanceof byte[]) {
            for (byte b : (byte[]) arg)
                text.append(String.format("%02X", b));
        } else if (arg instanceof int[]) {
            for (int number : (int[]) arg)
                text.append(text.length() == 0 ? "" : ",").append(number);
        } else {
            text.append(arg);
        }
        return text.toString();
    }
}
