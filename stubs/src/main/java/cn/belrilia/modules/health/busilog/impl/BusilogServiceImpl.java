// Stand-in for the back-end IBusilogService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.busilog.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.busilog.RecordOperationLogParam;
import cn.belrilia.modules.busilog.RecordOperationLogVo;
import cn.belrilia.modules.health.busilog.IBusilogService;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class BusilogServiceImpl implements IBusilogService {

    /** 业务日志：按企业、系统与业务类型，新的在前 */
    @Override
    public PageInfo<RecordOperationLogVo> getLogPageList(JqGridParam page, RecordOperationLogParam param) {
        List<RecordOperationLogVo> list = MemoryStore.list(RecordOperationLogVo.class, v -> Objects.equals(param.getCompanyId(), v.getCompanyId())
                && (param.getSystemEnum() == null || Objects.equals(param.getSystemEnum().getCode(), v.getSystemWide()))
                && (param.getBusinessType() == null || param.getBusinessType().equals(v.getBusinessType())));
        list.sort(java.util.Comparator.comparing(RecordOperationLogVo::getId).reversed());
        return MemoryStore.page(list, page.getPage(), page.getRows());
    }
}
