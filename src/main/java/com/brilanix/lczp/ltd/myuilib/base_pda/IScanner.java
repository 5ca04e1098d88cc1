package com.brilanix.lczp.ltd.myuilib.base_pda;

/**
 * 扫描结果回调
 */
public interface IScanner {

    /**
     * 收到扫描数据(已在主线程)
     */
    void scannerResult(String data);
}
