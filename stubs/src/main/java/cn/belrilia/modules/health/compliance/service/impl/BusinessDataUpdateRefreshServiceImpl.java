// Stand-in for the back-end IBusinessDataUpdateRefreshService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.compliance.service.impl;

import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.stub.MemoryStore;
import java.util.Date;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 业务数据更新消息：记下企业哪一合规项的数据已变，供合规评估刷新 */
@Primary
@DubboService
public class BusinessDataUpdateRefreshServiceImpl implements IBusinessDataUpdateRefreshService {

    /** 一条更新消息 */
    @Data
    public static class UpdateMsg implements java.io.Serializable {
        private Long id;
        private Long cid;
        private Long createBy;
        private String code;
        private Date createDate;
    }

    @Override
    public void addBusinessDataUpdateMsg(Long cid, Long staffId, ComplianceCodeEnum code) {
        UpdateMsg msg = new UpdateMsg();
        msg.setCid(cid);
        msg.setCreateBy(staffId);
        msg.setCode(code.getCode());
        MemoryStore.save(msg);
    }
}
