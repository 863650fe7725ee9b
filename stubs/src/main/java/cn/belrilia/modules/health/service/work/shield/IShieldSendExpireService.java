// Stand-in for cn.belrilia.modules.health.service.work.shield.IShieldSendExpireService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.shield;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireLog;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendExpireLogParam;
import cn.belrilia.modules.health.vo.work.shield.ShieldDetailVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldExpireUserVo;
import com.github.pagehelper.PageInfo;
import java.util.List;

public interface IShieldSendExpireService {
    PageInfo<ShieldExpireUserVo> getUserList(JqGridParam gparam, String nameWorkNo, Long orgId, Long workId, Long cid);
    void ignore(Long requirerId, Long[] shieldIds);
    List<ShieldDetailVo> getShieldDetail(Long[] shieldIds);
    PageInfo<ShieldSendExpireLog> getPage(JqGridParam gparam, ShieldSendExpireLogParam param);
    List<ShieldSendExpireLog> getExportList(ShieldSendExpireLogParam param);
    void removeIgnore(Long sendId);
    void addLogs();
}
