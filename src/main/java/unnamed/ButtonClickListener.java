package unnamed;

/**
 * 按钮点击监听接口
 */
public interface ButtonClickListener {

    /**
     * 处理按钮点击事件
     * 
     * @param which 被点击的按钮标识
     */
    public void onButtonClick(int which);

}
