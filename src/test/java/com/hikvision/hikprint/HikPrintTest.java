/*
 * Runs HikPrint's printer jobs under Robolectric against AutoReplyPrint, which appends one text
 * line per command to the opened port file, so each test reads that file back and compares it with
 * the lines it expects. Before every test, empty GPIO and wake-lock nodes are made under the
 * working directory, and a fresh port file is made in a temporary folder. open() then gets a
 * handle for that file, and reading the nodes shows what HikPrint wrote on open and close. The SDK
 * keeps its ports and event callbacks in static maps, so a test that adds a callback must remove
 * it again.
 */
package com.hikvision.hikprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.caysn.autoreplyprint.AutoReplyPrint;
import com.sun.jna.Pointer;
import com.sun.jna.WString;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The jobs of HikPrint, run on the SDK stand-in in stubs/. The nodes HikPrint writes (sys/...) are
 * made under the tests' working directory, which the build sets under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class HikPrintTest {
    /**
     * This is the power node HikPrint drives. The tests expect "1" in it after an open and "0"
     * after a close, and they expect an open or a close to fail when the node is absent.
     */
    private static final File GPIO = new File("sys/class/ch9434_gpio/ch9434/gpio16_ch9434");
    /**
     * HikSerialPortClient writes its lock name only to nodes that exist, so these are made before
     * each test.
     */
    private static final File WAKE_LOCK = new File("sys/power/wake_lock");
    private static final File WAKE_UNLOCK = new File("sys/power/wake_unlock");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * getInstance gives one shared object, and the SDK's port and callback maps are static. Ports
     * opened by earlier tests therefore stay open, and each test works only on the handle it opens
     * itself.
     */
    private final HikPrint print = HikPrint.getInstance();
    private File portFile;

    @Before
    public void makeNodesAndPortFile() throws IOException {
        // The nodes are rewritten empty before every test. A node that a test deletes comes back,
        // and a node that reads as "" shows that nothing was written to it since.
        for (File node : new File[]{GPIO, WAKE_LOCK, WAKE_UNLOCK}) {
            node.getParentFile().mkdirs();
            Files.writeString(node.toPath(), "");
        }
        // Each test gets a fresh empty file, so printed() holds only this test's commands. The SDK
        // opens a port name only if that file exists.
        portFile = folder.newFile("printer");
    }

    private Pointer open() {
        // The SDK ignores the line settings. The last argument, 0, turns off the status event it
        // would otherwise fire on open.
        Pointer handle = print.CP_Port_OpenCom(portFile.getPath(), 115200, HikPrint.CP_ComDataBits_8, HikPrint.CP_ComParity_NoParity, HikPrint.CP_ComStopBits_One, HikPrint.CP_ComFlowControl_None, 0);
        assertNotNull(handle);
        return handle;
    }

    private static String read(File file) throws IOException {
        return Files.readString(file.toPath());
    }

    private String printed() throws IOException {
        return read(portFile);
    }

    @Test
    public void getInstanceIsSharedAndGivesTheLibraryVersion() {
        assertSame(print, HikPrint.getInstance());
        // HikPrint is expected to pass the SDK's version string through unchanged.
        assertEquals(AutoReplyPrint.INSTANCE.CP_Library_Version(), print.CP_Library_Version());
    }

    @Test
    public void findsSerialPorts() {
        // Every path EnumCom gives must exist. The list built below puts a NUL after each path,
        // which is the layout CP_Port_EnumCom fills its buffer with.
        String[] paths = print.EnumCom();
        assertNotNull(paths);
        StringBuilder list = new StringBuilder();
        for (String path : paths) {
            assertTrue(path, new File(path).exists());
            list.append(path).append('\0');
        }
        IntByReference needed = new IntByReference();
        // A null buffer only reports the byte count needed, which is the list's length including
        // the NULs. The return value is still the number of ports.
        assertEquals(paths.length, print.CP_Port_EnumCom(null, 0, needed));
        byte[] buffer = new byte[needed.getValue()];
        // A buffer of exactly the needed size gets the list copied into it. With one byte less,
        // the SDK would leave the buffer untouched.
        assertEquals(paths.length, print.CP_Port_EnumCom(buffer, buffer.length, needed));
        assertEquals(list.toString(), new String(buffer));
    }

    @Test
    public void opensAPortPoweredAndAwake() throws IOException {
        Pointer handle = open();
        // An open is expected to leave "1" in the power node and the lock name in wake_lock. It
        // should also report 0 bytes waiting, whereas an unknown handle would give -1.
        assertEquals("1", read(GPIO));
        assertTrue(print.CP_Port_IsOpened(handle));
        assertEquals(0, print.CP_Port_Available(handle));
        assertEquals("HikSerialPortClient", read(WAKE_LOCK));
    }

    @Test
    public void closesAPortPoweredOffAndReleased() throws IOException {
        Pointer handle = open();
        // Close is expected to write "0" to the power node and release the wake lock. The SDK then
        // drops the handle, so IsOpened turns false.
        assertTrue(print.CP_Port_Close(handle));
        assertEquals("0", read(GPIO));
        assertEquals("HikSerialPortClient", read(WAKE_UNLOCK));
        assertFalse(print.CP_Port_IsOpened(handle));
    }

    @Test
    public void openAndCloseStopWithoutPowerNodeOrPortFile() throws IOException {
        List<String> opened = new ArrayList<>();
        // This records the name of every port opened, to prove that the failed opens below fire no
        // opened event.
        AutoReplyPrint.CP_OnPortOpenedEvent_Callback onOpened = (handle, name, data) -> opened.add(name);
        print.CP_Port_AddOnPortOpenedEvent(onOpened, null);
        try {
            // Without the power node, the open is expected to give null before the port file is
            // touched: no event, nothing printed and no wake lock.
            assertTrue(GPIO.delete());
            assertNull(print.CP_Port_OpenCom(portFile.getPath(), 115200, 8, 0, 0, 0, 0));
            assertEquals(List.of(), opened);
            assertEquals("", printed());
            assertEquals("", read(WAKE_LOCK));

            Files.writeString(GPIO.toPath(), "");
            // With the node back but a port file that does not exist, the SDK's open fails, and
            // HikPrint is expected not to take the wake lock.
            assertNull(print.CP_Port_OpenCom(new File(folder.getRoot(), "absent").getPath(), 115200, 8, 0, 0, 0, 0));
            assertEquals("", read(WAKE_LOCK));

            Pointer handle = open();
            // If the power node is gone at close, close is expected to fail, leave the port open
            // and keep the wake lock held.
            assertTrue(GPIO.delete());
            assertFalse(print.CP_Port_Close(handle));
            assertTrue(print.CP_Port_IsOpened(handle));
            assertEquals("", read(WAKE_UNLOCK));
        } finally {
            // The callback map is static, so the callback is removed even when an assertion fails;
            // otherwise it would stay registered for every later test's opens.
            print.CP_Port_RemoveOnPortOpenedEvent(onOpened);
        }
    }

    @Test
    public void portOpenedEventUntilRemoved() {
        List<String> opened = new ArrayList<>();
        AutoReplyPrint.CP_OnPortOpenedEvent_Callback onOpened = (handle, name, data) -> opened.add(name);
        // Only the first open reaches the callback, because the second comes after removal, so the
        // list holds one path: the port file's.
        assertTrue(print.CP_Port_AddOnPortOpenedEvent(onOpened, null));
        open();
        assertTrue(print.CP_Port_RemoveOnPortOpenedEvent(onOpened));
        open();
        assertEquals(List.of(portFile.getPath()), opened);
    }

    @Test
    public void printerInformationAndStatus() {
        Pointer handle = open();
        // This is the version string the SDK reports for any open port.
        assertEquals("STAND-IN 1.0", print.CP_Printer_GetPrinterFirmwareVersion(handle));

        LongByReference error = new LongByReference(), info = new LongByReference(), time = new LongByReference();
        assertTrue(print.CP_Printer_GetPrinterStatusInfo(handle, error, info, time));
        // CP_PrinterStatus is an inner class of HikPrint, so it is built through the instance.
        // Here it gets the SDK's two status words: error 0 and the idle info bits.
        HikPrint.CP_PrinterStatus status = print.new CP_PrinterStatus(error.getValue(), info.getValue());
        assertFalse(status.ERROR_OCCURED());
        assertTrue(status.INFO_PRINTIDLE());

        // 0x84 sets two error bits. The test expects them to read as no paper and cover up,
        // ERROR_OCCURED to be true, and every other error flag to be false.
        status = print.new CP_PrinterStatus(0x84, 0);
        assertTrue(status.ERROR_OCCURED() && status.ERROR_NOPAPER() && status.ERROR_COVERUP());
        assertFalse(status.ERROR_CUTTER() || status.ERROR_FLASH() || status.ERROR_VOLTAGE() || status.ERROR_MARKER()
                || status.ERROR_ENGINE() || status.ERROR_OVERHEAT() || status.ERROR_MOTOR());
    }

    @Test
    public void printsText() throws IOException {
        Pointer handle = open();
        // Each text goes out as one line: the command name, a space and the text. The UTF-8 call
        // writes the WString's characters as they are.
        assertTrue(print.CP_Pos_PrintText(handle, "Total 12.50"));
        assertTrue(print.CP_Pos_PrintTextInUTF8(handle, new WString("合计 12.50")));
        assertEquals("CP_Pos_PrintText Total 12.50\nCP_Pos_PrintTextInUTF8 合计 12.50\n", printed());
    }

    @Test
    public void printSettingsReachThePrinter() throws IOException {
        Pointer handle = open();
        // The alignment constant reaches the printer as 1, and the two scales keep their order,
        // width then height.
        assertTrue(print.CP_Pos_SetAlignment(handle, HikPrint.CP_Pos_Alignment_HCenter));
        assertTrue(print.CP_Pos_SetTextScale(handle, 2, 3));
        assertEquals("CP_Pos_SetAlignment 1\nCP_Pos_SetTextScale 2 3\n", printed());
    }

    @Test
    public void printsBarcodeAndQRCode() throws IOException {
        Pointer handle = open();
        // The barcode type goes out as 73 and the ECC level as 2, the values of HikPrint's
        // constants, each ahead of its data.
        assertTrue(print.CP_Pos_PrintBarcode(handle, HikPrint.CP_Pos_BarcodeType_CODE128, "No.123456"));
        assertTrue(print.CP_Pos_PrintQRCode(handle, 4, HikPrint.CP_QRCodeECC_M, "https://example.com/r/42"));
        assertEquals("CP_Pos_PrintBarcode 73 No.123456\nCP_Pos_PrintQRCode 4 2 https://example.com/r/42\n", printed());
    }

    @Test
    public void printsABitmapAsARGBPixels() throws IOException {
        Pointer handle = open();
        // The expected line is traced as follows. The two pixels give their bytes A,R,G,B in
        // order, with alpha 0x80 kept as set, so 2 pixels × 4 = 8 bytes. Width 2 and height 1 give
        // a stride of 2 × 4 = 8. Then come format 6, Thresholding as 1 and compression None as 0.
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, 0xFF102030);
        bitmap.setPixel(1, 0, 0x80A0B0C0);
        assertTrue(print.CP_Pos_PrintRasterImageFromData(handle, 2, 1, bitmap, HikPrint.CP_ImageBinarizationMethod_Thresholding, HikPrint.CP_ImageCompressionMethod_None));
        assertEquals("CP_Pos_PrintRasterImageFromPixels FF10203080A0B0C0 8 2 1 8 6 1 0\n", printed());
    }

    @Test
    public void scalesABitmapOfAnotherSizeAndRefusesNone() throws IOException {
        Pointer handle = open();
        // A null bitmap is refused before anything is sent, so the port file stays empty.
        assertFalse(print.CP_Pos_PrintRasterImageFromData(handle, 4, 2, null, 0, 0));
        assertEquals("", printed());

        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF102030);
        // The 2×1 bitmap is expected to be scaled to the asked 4×2, giving 8 pixels of FF102030.
        // That makes 8 × 4 = 32 bytes, with a stride of 4 × 4 = 16.
        assertTrue(print.CP_Pos_PrintRasterImageFromData(handle, 4, 2, bitmap, 0, 0));
        assertEquals("CP_Pos_PrintRasterImageFromPixels " + "FF102030".repeat(8) + " 32 4 2 16 6 0 0\n", printed());
    }

    @Test
    public void feedsOneCRLFALine() throws IOException {
        Pointer handle = open();
        // Feeding 0 lines sends nothing. Feeding 3 sends three CP_Pos_PrintText lines whose text
        // is "\r\n", each followed by the line end that the SDK adds.
        assertTrue(print.CP_Pos_FeedLine(handle, 0));
        assertEquals("", printed());
        assertTrue(print.CP_Pos_FeedLine(handle, 3));
        assertEquals("CP_Pos_PrintText \r\n\n".repeat(3), printed());
    }

    @Test
    public void serialNumberSetIsQueriedBack() {
        Pointer handle = open();
        // Before any serial number is set, the SDK returns -1, which HikPrint is expected to turn
        // into null. After the set, the same port file gives the number back.
        assertNull(print.CP_Proto_QuerySerialNumber(handle, 1000));
        assertTrue(print.CP_Proto_SetSystemNameAndSerialNumber(handle, "POS", "SN-0042"));
        assertEquals("SN-0042", print.CP_Proto_QuerySerialNumber(handle, 1000));
    }
}
