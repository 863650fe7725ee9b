// Stand-in for the back-end INewBusinessDataUpdateRefreshService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompliance.service.impl;

import cn.belrilia.modules.health.newcompliance.enums.NewComplianceCodeEnum;
import cn.belrilia.modules.health.newcompliance.service.INewBusinessDataUpdateRefreshService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import java.util.*;
import java.util.stream.Collectors;
import lombok.Data;

@Primary
@DubboService
public class NewBusinessDataUpdateRefreshServiceImpl implements INewBusinessDataUpdateRefreshService {

    /** 新版合规的业务数据更新消息 */
    @Data
    public static class NewBusinessDataUpdateMsg implements java.io.Serializable {
        private Long id;
        private Long cid;
        private String code;
        private String params;
        private Date createDate;
    }

    @Override
    public void exeBussinessDataUpdateTaskByCid(Long cid) {
        List<NewBusinessDataUpdateMsg> msgs = MemoryStore.list(NewBusinessDataUpdateMsg.class, m -> Objects.equals(m.getCid(), cid));
        if (!msgs.isEmpty()) {
            NewComplianceScoreRefreshServiceImpl.refreshScore(cid, "业务数据更新" + msgs.stream().map(NewBusinessDataUpdateMsg::getCode).distinct().collect(Collectors.joining(",")));
            msgs.forEach(m -> MemoryStore.delete(NewBusinessDataUpdateMsg.class, m.getId()));
        }
    }

    /** 尚未通过合规的企业登记一条人员检查信息更新消息 */
    @Override
    public void refreshNotComplianceCompanyStaffCheckInfo(List<Long> cids) {
        for (Long cid : cids) {
            NewComplianceCompanyInfo info = NewComplianceScoreRefreshServiceImpl.last(cid);
            if (info == null || !Objects.equals(info.getStatus(), 1)) {
                save(cid, "staffCheck", null);
            }
        }
    }

    /** 每个合规项记一条更新消息 */
    @Override
    public void addBusinessDataUpdateMsg(Long cid, Map<String, Object> params, NewComplianceCodeEnum... codes) {
        for (NewComplianceCodeEnum code : codes == null ? new NewComplianceCodeEnum[0] : codes) {
            save(cid, code.getCode(), params);
        }
    }

    private static void save(Long cid, String code, Map<String, Object> params) {
        NewBusinessDataUpdateMsg msg = new NewBusinessDataUpdateMsg();
        msg.setCid(cid);
        msg.setCode(code);
        msg.setParams(params == null ? null : params.toString());
        MemoryStore.save(msg);
    }
}
