// Stand-in for cn.belrilia.modules.health.service.sys.ISysHintMsgService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.sys;
import cn.belrilia.modules.health.entity.sys.SysHintMsg;


public interface ISysHintMsgService {
    void addRecord(Long loginStaffId, Integer arg1);
    SysHintMsg getByUserAndTag(Long loginStaffId, Integer arg1);
}
