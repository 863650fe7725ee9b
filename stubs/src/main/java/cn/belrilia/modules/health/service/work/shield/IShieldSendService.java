// Stand-in for cn.belrilia.modules.health.service.work.shield.IShieldSendService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.shield;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.shield.ShieldSend;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldSendCount;
import cn.belrilia.modules.health.vo.work.shield.ShieldSendCountParamVo;
import cn.belrilia.modules.health.vo.work.shield.ShieldSendCountVo;
import com.github.pagehelper.PageInfo;
import java.util.List;

/** 防护用品发放 */
public interface IShieldSendService {
    PageInfo<ShieldSend> getList(JqGridParam gparam, ShieldSend param);
    ShieldSend getDetailById(Long id);
    ShieldSend clone(Long id, Long staffId, Long cid);
    ShieldSend insertOrUpdate(ShieldSend send, Long cid, Long staffId);
    void deleteByIds(String ids, Long staffId, Long cid);
    void cancelByIds(String ids, Long staffId, Long cid);
    List<ShieldSend> listDetails(ShieldSend param);
    List<ShieldSendCount> countShieldSend(int distance, Long cid);
    List<ShieldSendCountVo> countShieldSend2_10_3(ShieldSendCountParamVo param);
}
