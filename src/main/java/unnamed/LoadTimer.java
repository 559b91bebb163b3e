/*
 * Records SystemClock.elapsedRealtime timestamps for the phases of a load and derives durations
 * from pairs of them. Each mark method overwrites one field, so calling it again moves that point,
 * and fields never marked stay 0. Durations are clamped at zero, so an unmarked end or an
 * out-of-order pair gives 0. An unmarked start with a marked end gives the raw end timestamp.
 */
package unnamed;

import android.os.SystemClock;

public class LoadTimer {

    private long parseStartTime;
    private long decodeStartTime;
    private long startTime;
    private long decodeEndTime;
    private long layoutEndTime;
    private long drawEndTime;
    private long measureStartTime;
    private long layoutStartTime;
    private long fetchStartTime;
    private long responseEndTime;
    private long callbackTime;
    private long finishTime;
    private long firstFrameTime;
    private long lastFrameTime;
    private long renderStartTime;
    private long drawStartTime;
    private long dispatchStartTime;
    private long finishStartTime;
    private long fixedCost;

    public LoadTimer() {
    }

    public void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }
    public void markParseStart() {
        parseStartTime = SystemClock.elapsedRealtime();
    }
    public void markDecodeStart() {
        decodeStartTime = SystemClock.elapsedRealtime();
    }
    public void markMeasureStart() {
        measureStartTime = SystemClock.elapsedRealtime();
    }
    public void markLayoutStart() {
        layoutStartTime = SystemClock.elapsedRealtime();
    }
    public void markFetchStart() {
        fetchStartTime = SystemClock.elapsedRealtime();
    }
    public void markResponseEnd() {
        responseEndTime = SystemClock.elapsedRealtime();
    }
    public void markLayoutEnd() {
        layoutEndTime = SystemClock.elapsedRealtime();
    }

    public void markFinishStart(){
        finishStartTime = SystemClock.elapsedRealtime();
    }
    public void markCallback(){
        callbackTime = SystemClock.elapsedRealtime();
    }

    public void markFinish(){
        finishTime = SystemClock.elapsedRealtime();
    }
    public void markFirstFrame(){
        firstFrameTime = SystemClock.elapsedRealtime();
    }
    public void markLastFrame(){
        lastFrameTime = SystemClock.elapsedRealtime();
    }
    public void markDispatchStart(){
        dispatchStartTime = SystemClock.elapsedRealtime();
    }
    public void markDrawStart(){
        drawStartTime = SystemClock.elapsedRealtime();
    }
    public void markDrawEnd() {
        drawEndTime = SystemClock.elapsedRealtime();
    }
    public void markRenderStart() {
        renderStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Prefers the last-frame mark and falls back to the first frame when the last was never set.
     */
    public long getFrameTime() {
        if (lastFrameTime != 0) {
            return lastFrameTime;
        }
        return firstFrameTime;
    }

    /**
     * Runs from the overall start to the parse start, not to a parse end.
     */
    public long getParseDuration(){
        return Math.max(0, parseStartTime- startTime );
    }

    public long getMeasureDuration(){
        // Measure, decode and draw durations each end at another phase's mark: render start, draw
        // start, and draw end measured from dispatch start.
        return Math.max(0, renderStartTime- measureStartTime );
    }
    public long getDecodeDuration(){
        return Math.max(0, drawStartTime- decodeStartTime);
    }
    public long getLayoutDuration(){
        return Math.max(0, layoutEndTime- layoutStartTime);
    }
    public long getResponseDuration(){
        return Math.max(0, responseEndTime - fetchStartTime);
    }
    public long getCallbackDuration(){
        return Math.max(0, callbackTime- finishStartTime);
    }
    public long getDrawDuration(){
        return Math.max(0, drawEndTime- dispatchStartTime);
    }

    /**
     * Measures from finish to the last frame; if that is not positive it uses the first frame,
     * e.g. finish 100, last 0, first 160 gives 60.
     */
    public long getLastFrameDuration(){
        long durationAdjust = lastFrameTime - finishTime;
        if(durationAdjust<=0){
            durationAdjust = firstFrameTime - finishTime;
        }
        return Math.max(0, durationAdjust);
    }

    public long getFinishTime(){
        return finishTime;
    }

    /**
     * fixedCost is only stored and returned; no duration in this class subtracts it.
     */
    public void setFixedCost(long fixedCost) {
        this.fixedCost = fixedCost;
    }

    public long getFixedCost() {
        return fixedCost;
    }
}
