// Stand-in for the back-end IBusinessDataUpdateRefreshService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.compliance.service.impl;

import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.stub.MemoryStore;
import java.util.Date;
import java.util.Map;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

@Primary
@DubboService
public class BusinessDataUpdateRefreshServiceImpl implements IBusinessDataUpdateRefreshService {

    /** 企业业务数据更新消息：哪一合规项在何时有更新 */
    @Data
    public static class BusinessDataUpdateMsg implements java.io.Serializable {
        private Long id;
        private Long cid;
        private String code;
        private String params;
        private Date createDate;
    }

    /** 每个合规项记一条更新消息 */
    @Override
    public void addBusinessDataUpdateMsg(Long cid, Map<String, Object> params, ComplianceCodeEnum... codes) {
        for (ComplianceCodeEnum code : codes == null ? new ComplianceCodeEnum[0] : codes) {
            BusinessDataUpdateMsg msg = new BusinessDataUpdateMsg();
            msg.setCid(cid);
            msg.setCode(code.getCode());
            msg.setParams(params == null ? null : params.toString());
            MemoryStore.save(msg);
        }
    }

    /** 处理企业待办的业务数据更新消息：重算合规分数后移除这些消息 */
    @Override
    public void exeBussinessDataUpdateTaskByCid(Long cid) {
        List<BusinessDataUpdateMsg> msgs = MemoryStore.list(BusinessDataUpdateMsg.class, m -> Objects.equals(m.getCid(), cid));
        if (!msgs.isEmpty()) {
            ComplianceScoreRefreshServiceImpl.refreshScore(cid, "业务数据更新" + msgs.stream().map(BusinessDataUpdateMsg::getCode).distinct().collect(Collectors.joining(",")));
            msgs.forEach(m -> MemoryStore.delete(BusinessDataUpdateMsg.class, m.getId()));
        }
    }

    /** 尚未通过合规（最近一次合规不是 status 1 合规）的企业，登记一条人员检查信息更新消息 */
    @Override
    public void refreshNotComplianceCompanyStaffCheckInfo(List<Long> cids) {
        for (Long cid : cids) {
            ComplianceCompanyInfo info = ComplianceScoreRefreshServiceImpl.last(cid);
            if (info == null || !Objects.equals(info.getStatus(), 1)) {
                BusinessDataUpdateMsg msg = new BusinessDataUpdateMsg();
                msg.setCid(cid);
                msg.setCode("staffCheck");
                MemoryStore.save(msg);
            }
        }
    }
}
