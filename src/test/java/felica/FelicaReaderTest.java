package felica;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.nfc.INfcTag;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.NfcF;
import android.os.Bundle;

import java.io.IOException;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The card is a device: a stand-in tag service answers the read command with the bytes a card
 * sends, and FelicaReader computes the balance from them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FelicaReaderTest {

    private static final byte[] IDM = {1, 2, 3, 4, 5, 6, 7, 8};
    private static final int NFC_F = 4;

    private byte[] sent;

    /** A FeliCa tag with the given system code whose service answers transceive with response. */
    private Tag card(byte[] systemCode, TransceiveResult response) {
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(),
                new Class<?>[]{INfcTag.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "transceive":
                            sent = (byte[]) args[1];
                            return response;
                        case "isTagUpToDate":
                        case "isPresent":
                            return true;
                        default:
                            Class<?> type = method.getReturnType();
                            return type == int.class ? 0 : type == boolean.class ? false : null;
                    }
                });
        Bundle extras = new Bundle();
        extras.putByteArray(NfcF.EXTRA_SC, systemCode);
        extras.putByteArray(NfcF.EXTRA_PMM, new byte[8]);
        Tag tag = new Tag(IDM, new int[]{NFC_F}, new Bundle[]{extras}, 1, 0L, service);
        // Robolectric's connect() only marks the technology object, so the tag itself is marked too
        tag.setConnectedTechnology(NFC_F);
        return tag;
    }

    /** A Read Without Encryption answer whose history block holds the balance at bytes 10-11. */
    private static TransceiveResult historyBlock(int balance) {
        byte[] response = new byte[29];
        response[0] = 29;
        response[1] = 0x07;
        System.arraycopy(IDM, 0, response, 2, 8);
        response[12] = 1;
        response[23] = (byte) balance;
        response[24] = (byte) (balance >> 8);
        return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, response);
    }

    @Test
    public void readsTheBalanceFromTheCardsHistoryBlock() throws IOException {
        int balance = new FelicaReader(new FelicaParams())
                .readBalance(card(new byte[]{0x00, 0x03}, historyBlock(10000)));

        assertEquals(10000, balance);
        // Length, Read Without Encryption, IDm, one service 0x090f, one block 0
        assertArrayEquals(new byte[]{16, 0x06, 1, 2, 3, 4, 5, 6, 7, 8, 1, 0x0f, 0x09, 1, (byte) 0x80, 0},
                sent);
    }

    @Test
    public void refusesOtherCardsAndReportsAFailedExchange() {
        FelicaReader reader = new FelicaReader(new FelicaParams());

        assertThrows(IllegalArgumentException.class,
                () -> reader.readBalance(card(new byte[]{(byte) 0x88, (byte) 0xb4}, historyBlock(500))));
        assertNull(sent);
        assertThrows(IOException.class, () -> reader.readBalance(
                card(new byte[]{0x00, 0x03}, new TransceiveResult(TransceiveResult.RESULT_FAILURE, null))));
    }
}
