// Stand-in for the back-end ITsProjectService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.thirdtime.impl;

import cn.belrilia.modules.health.service.work.thirdtime.ITsProjectService;
import cn.belrilia.modules.health.vo.outdata.thirdtime.ThirdTimeModel;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 建设项目"三同时"报告信息导入 */
@Primary
@DubboService
public class TsProjectServiceImpl implements ITsProjectService {

    /** 同一项目（名称 + 信用代码）再导入时更新 */
    @Override
    public void importThirdTimeModel(ThirdTimeModel m) {
        ThirdTimeModel old = MemoryStore.findOne(ThirdTimeModel.class, t -> Objects.equals(t.getProjectName(), m.getProjectName()) && Objects.equals(t.getCreditCode(), m.getCreditCode()));
        m.setId(old == null ? null : old.getId());
        MemoryStore.update(m);
    }
}
