// Stand-in for the back-end INewBusinessDataUpdateRefreshService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompliance.service.impl;

import cn.belrilia.modules.health.newcompliance.enums.NewComplianceCodeEnum;
import cn.belrilia.modules.health.newcompliance.service.INewBusinessDataUpdateRefreshService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class NewBusinessDataUpdateRefreshServiceImpl implements INewBusinessDataUpdateRefreshService {

    /** 排队的合规指标刷新消息 */
    @lombok.Data
    public static class NewRefreshMsg implements java.io.Serializable {
        private Long id;
        private Long cid;
        private Long businessId;
        private String code;
        private java.util.Date createDate;
    }

    /** 每个指标记一条待刷新消息 */
    @Override
    public void addBusinessDataUpdateMsg(Long cid, Long businessId, NewComplianceCodeEnum... codes) {
        for (NewComplianceCodeEnum code : codes) {
            NewRefreshMsg msg = new NewRefreshMsg();
            msg.setCid(cid);
            msg.setBusinessId(businessId);
            msg.setCode(code.getCode());
            MemoryStore.save(msg);
        }
    }
}
