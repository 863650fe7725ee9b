// Stand-in for the back-end ICheckResultParseService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.services.hfi.api.service.ICheckResultParseService;
import cn.belrilia.services.hfi.api.model.CheckResultParseQueryModel;
import cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileVo;
import java.util.List;
import java.util.Objects;

@Primary
@DubboService
public class CheckResultParseServiceImpl implements ICheckResultParseService {

    /** 企业已解析的检测报告结果 */
    @Override
    public List<CheckRecordFileVo> queryCheckRecordFileVos(CheckResultParseQueryModel model) {
        return MemoryStore.list(CheckRecordFileVo.class, v -> Objects.equals(model.getCid(), v.getCid()) && (model.getCheckId() == null || model.getCheckId().equals(v.getCheckId()))).stream()
                .map(v -> MemoryStore.copyOf(CheckRecordFileVo.class, v.getId())).collect(Collectors.toList());
    }
}
