/*
 * Runs the speech NLU client against the stub server, which is set to answer with the query_fund
 * intent. ask clears the answer, calls begin with or without a model id, polls until the callback
 * fills the answer, and parses it as JSON. A failure becomes the text "fail <code>", which is not
 * JSON, so a test expecting failure reads answer directly.
 */
package com.garnonia.pavc.crm.sdk.speech.library.nlu;

import static org.junit.Assert.assertEquals;

import com.garnonia.pavc.crm.sdk.speech.library.utils.SpfUtil;
import com.pingan.smt.TestSupport;
import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.StubServer;
import com.pingan.smt.stub.VoiceRoutes;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaUnderStanderTest {

    /**
     * volatile because the callback may run off the test thread while waitFor polls the field.
     */
    private volatile String answer;

    private final PaUnderStander.UnderStanderCallBack callBack = new PaUnderStander.UnderStanderCallBack() {
        @Override
        public void onSuccess(String result) {
            answer = result;
        }

        @Override
        public void onFail(String code, String msg) {
            answer = "fail " + code;
        }
    };

    @Before
    public void setUp() {
        ((TheApplication) RuntimeEnvironment.getApplication()).init(false);
        StubServer.start();
        VoiceRoutes.setIntent("query_fund");
    }

    private JSONObject ask(String text, String modelId) throws Exception {
        answer = null;
        if (modelId == null) {
            PaUnderStander.getInstance().begin(text, callBack);
        } else {
            PaUnderStander.getInstance().begin(text, modelId, callBack);
        }
        TestSupport.waitFor(() -> answer != null);
        return new JSONObject(answer);
    }

    @Test
    public void getsATokenThenSendsTheTextAndHandsBackTheIntent() throws Exception {
        // An empty stored token makes the client fetch one before sending. Without a model id, the
        // answer carries business function 071201.
        SpfUtil.setString("sp_nlu_token", "");
        JSONObject intent = ask("我的公积金还有多少", null);
        assertEquals("query_fund", intent.getString("intent"));
        assertEquals("我的公积金还有多少", intent.getString("userData"));
        assertEquals("071201", intent.getString("businessFunction"));
    }

    @Test
    public void aRejectedTokenIsRenewedAndEmptyTextRefused() throws Exception {
        SpfUtil.setString("sp_nlu_token", "expired");
        assertEquals("我要缴费", ask("我要缴费", null).getString("userData"));
        // The renewed request keeps the caller's model.
        SpfUtil.setString("sp_nlu_token", "expired");
        assertEquals("071202", ask("我要缴费", "071202").getString("businessFunction"));

        answer = null;
        PaUnderStander.getInstance().begin("", "071202", callBack);
        // Empty text fails at once with code -1, before any request is sent, so no waiting is
        // needed.
        assertEquals("fail -1", answer);
    }
}
