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
}
