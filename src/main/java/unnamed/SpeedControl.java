/*
 * Two callback contracts: TimerControl takes a clock's end, pause, start and reset events, and
 * SpeedState sets and reads an integer speed.
 */
package unnamed;

public interface SpeedControl {

    interface TimerControl {

        //时钟走完
        void end(long reallyPlayTime);
        //时钟暂停
        void pause(long reallyPlayTime);
        //时钟启动
        void start(long reallyPlayTime);
        //时钟重置
        void reset();
    }

    interface SpeedState {

        void setSpeed(int speed);
        int getSpeed();
    }
}
