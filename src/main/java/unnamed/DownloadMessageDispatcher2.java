/*
 * Routes download message snapshots onto a fixed number of single-threaded flows, so messages for
 * one task id run in order on one thread. dispatch picks a flow while holding the lock on the
 * flows list, records the id there, then queues the snapshot. The flow's thread calls the listener
 * and then, under the same lock, removes one copy of the id.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.util.FileDownloadExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class DownloadMessageDispatcher2 {

    private final DownloadMessageDispatcher.MessageListener messageReceiver;
    private final List<Flow> flows;

    public DownloadMessageDispatcher2(int flowNumber, DownloadMessageDispatcher.MessageListener messageReceiver) {
        this.messageReceiver = messageReceiver;

        flows = new ArrayList<>();
        for (int i = 0; i < flowNumber; i++) {
            flows.add(new Flow(i));
        }
    }

    public void dispatch(final MessageSnapshot snapshot) {
        Flow flow = null;
        try {
            synchronized (flows) {
                final int taskId = snapshot.getId();
                for (Flow currentFlow : flows) {
                    if (currentFlow.getTaskIds().contains(taskId)) {
                        flow = currentFlow;
                        break;
                    }
                }

                // Reuses a flow already holding this id. Otherwise it takes the first idle flow,
                // or else the one with the fewest pending ids. A minCount of 0 means none seen
                // yet, because busy flows hold at least one id. Example: sizes 3, 1, 2 pick the
                // second flow.
                if (flow == null) {
                    int minCount = 0;
                    for (Flow currentFlow : flows) {
                        if (currentFlow.getTaskIds().size() <= 0) {
                            flow = currentFlow;
                            break;
                        }
                        if ((minCount == 0) || (currentFlow.getTaskIds().size() < minCount)) {
                            minCount = currentFlow.getTaskIds().size();
                            flow = currentFlow;
                        }
                    }
                }
                // The id is added once per message, so a task with three pending messages stays
                // bound to its flow until all three are processed.
                flow.addTaskId(taskId);
            }
        } finally {
            flow.enqueue(snapshot);
        }

    }


    public class Flow {
        private final Executor executor;
        private final List<Integer> taskIds = new ArrayList<>();

        public Flow(int flowIndex) {
            executor = FileDownloadExecutors.newDefaultThreadPool(1, "Flow-" + flowIndex);
        }

        public void addTaskId(int taskId) {
            taskIds.add(taskId);
        }

        public void enqueue(final MessageSnapshot snapshot) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    messageReceiver.onMessage(snapshot);
                    synchronized (flows) {
                        getTaskIds().remove(Integer.valueOf(snapshot.getId()));
                    }
                }
            });

        }

        public List getTaskIds() {
            return taskIds;
        }

    }
}
