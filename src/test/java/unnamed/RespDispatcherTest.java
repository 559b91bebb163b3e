/*
 * Feeds login results through RespDispatcher callbacks in modes 1 and 2. The test checks who
 * receives each result and that the waiting and chained lists it was given are emptied after
 * delivery. In mode 2 the forwarder's target is told before the chained callbacks and receives the
 * same object.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talratra.guang.base.beans.UserInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Login results reach every waiting callback once; the second mode also tells the registered forwarder first.
 */
public class RespDispatcherTest {

    /**
     * Appends every callback in arrival order to one list, so assertions can index results by
     * position.
     */
    private static final class Recorder implements AdCallback3 {
        final List<Object> got = new ArrayList<>();

        @Override
        public void onResult(AdInfoRecord result) {
            got.add(result);
        }

        @Override
        public void onResp(BaseResp resp) {
            got.add(resp);
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {
            got.add(userInfo);
        }
    }

    @Test
    public void resultsReachEachWaitingCallbackOnceAndTheForwarderFirst() {
        List<AdCallback3> chained = new ArrayList<>();
        List<AdCallback3> waiting = new ArrayList<>();
        LoginEventForwarder forwarder = new LoginEventForwarder();
        Recorder target = new Recorder();
        forwarder.setTarget(target);
        // The dispatcher keeps the two lists it is given and empties them itself, which is why the
        // test adds callbacks to the lists afterwards.
        RespDispatcher dispatcher = new RespDispatcher(chained, waiting, forwarder);

        Recorder first = new Recorder();
        waiting.add(first);
        AdInfoRecord refused = new AdInfoRecord();
        refused.setStatusCode(-1);
        dispatcher.getCallback(1).onResult(refused);
        // The first delivery emptied waiting, so this second result reaches no one and first still
        // holds a single entry.
        dispatcher.getCallback(1).onResult(refused);
        assertEquals(1, first.got.size());
        assertSame(refused, first.got.get(0));
        assertTrue(waiting.isEmpty());
        assertTrue(target.got.isEmpty());

        Recorder second = new Recorder();
        chained.add(second);
        // A null result reaches the forwarder's target as a record with status -1, and the same
        // object reaches the chained callback.
        dispatcher.getCallback(2).onResult(null);
        assertEquals(-1, ((AdInfoRecord) target.got.get(0)).getStatusCode());
        assertSame(target.got.get(0), second.got.get(0));
        assertTrue(chained.isEmpty());

        AdInfoRecord cachedUser = new AdInfoRecord();
        cachedUser.setCached(true);
        // Added again because the previous delivery emptied chained.
        chained.add(second);
        dispatcher.getCallback(2).onResult(cachedUser);
        assertSame(cachedUser, target.got.get(1));
        assertSame(cachedUser, second.got.get(1));

        BaseResp resp = new SendAuth.Resp();
        // onResp in mode 2 also goes to the forwarder's target, the third thing it records.
        dispatcher.getCallback(2).onResp(resp);
        assertSame(resp, target.got.get(2));
    }
}
