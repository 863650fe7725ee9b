// Stand-in for the back-end IOccupationalRiskFactorsService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.occriskfactor.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.base.occriskfactor.IOccupationalRiskFactorsService;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;

@Primary
@DubboService
public class OccupationalRiskFactorsServiceImpl implements IOccupationalRiskFactorsService {

    @Override
    public OccupationalRiskFactors getById(Long id) {
        return MemoryStore.copyOf(OccupationalRiskFactors.class, id);
    }
}
