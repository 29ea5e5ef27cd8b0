package unnamed;

/**
 * Callbacks for when a connection opens, delivers data or closes.
 */
public interface ConnectionListener {
    /**
     * 连接已建立
     */
    public void onConnected();

    /**
     * 接收到数据
     * @param data 数据
     * @param length 长度
     */
    public void onData(byte[] data, int length);

    /**
     * 连接已关闭
     */
    public void onClosed();
}
