// Stand-in for cn.belrilia.modules.datacentre.provider.log.ISysOperLogProviderService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.log;

import cn.belrilia.modules.sys.entity.SysOperLog;

public interface ISysOperLogProviderService {
    void insertOperlog(SysOperLog operLog);
    boolean isPasswordAvailable(String password, String username, Integer dataSource);
}
