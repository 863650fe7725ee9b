// Stand-in for the back-end IDiseaseThirdService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.disease.impl;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.disease.Disease;
import cn.belrilia.modules.health.entity.base.disease.DiseaseType;
import cn.belrilia.modules.health.supervise.service.disease.IDiseaseThirdService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class DiseaseThirdServiceImpl implements IDiseaseThirdService {

    /** 职业病分类（可修改的新列表） */
    @Override
    public List<DiseaseType> listTypes() {
        return MemoryStore.all(DiseaseType.class).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toCollection(ArrayList::new));
    }

    /** 按分类、名称（包含）与 isNotNeed 标志过滤职业病；条件为空不过滤 */
    @Override
    public List<Disease> listDiseases(Integer type, String searchKey, String isNotNeed) {
        return MemoryStore.list(Disease.class, d -> (type == null || type.equals(d.getDiseaseTypeId()))
                && (StringUtils.isBlank(searchKey) || StringUtils.contains(d.getDiseaseName(), searchKey))
                && (StringUtils.isBlank(isNotNeed) || isNotNeed.equals(d.getIsNotNeed()))).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }
}
