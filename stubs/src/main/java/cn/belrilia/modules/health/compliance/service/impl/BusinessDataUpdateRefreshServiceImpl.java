// Stand-in for the back-end IBusinessDataUpdateRefreshService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.compliance.service.impl;

import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class BusinessDataUpdateRefreshServiceImpl implements IBusinessDataUpdateRefreshService {

    /** 排队的合规指标刷新消息 */
    @lombok.Data
    public static class RefreshMsg implements java.io.Serializable {
        private Long id;
        private Long cid;
        private Long businessId;
        private String code;
        private java.util.Date createDate;
    }

    /** 每个指标记一条待刷新消息 */
    @Override
    public void addBusinessDataUpdateMsg(Long cid, Long businessId, ComplianceCodeEnum... codes) {
        for (ComplianceCodeEnum code : codes) {
            RefreshMsg msg = new RefreshMsg();
            msg.setCid(cid);
            msg.setBusinessId(businessId);
            msg.setCode(code.getCode());
            MemoryStore.save(msg);
        }
    }
}
