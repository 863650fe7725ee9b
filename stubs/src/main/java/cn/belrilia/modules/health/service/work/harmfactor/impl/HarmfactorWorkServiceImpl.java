// Stand-in for the back-end IHarmfactorWorkService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import lombok.Data;
import cn.hutool.core.util.ObjectUtil;
import java.util.stream.Collectors;

@Primary
@DubboService
public class HarmfactorWorkServiceImpl implements IHarmfactorWorkService {

    /** 企业某岗位接触的危害因素 */
    @Override
    public List<HarmfactorWorkSourceInfoVo> getHarmfactorListByWork(Long cid, Long workId) {
        return MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(cid, h.getCid()) && Objects.equals(workId, h.getWorkId()));
    }

    /** 接触职业病危害因素的岗位人员 */
    @Data
    public static class HarmfactorWorkStaff implements java.io.Serializable {
        private Long id;
        private Long cid;
        private Long staffId;
        private String harmFactorName;
    }

    /** 接害人数（按人去重） */
    @Override
    public Integer getOccupationalStaffNumByCid(Long cid) {
        return (int) MemoryStore.list(HarmfactorWorkStaff.class, h -> Objects.equals(h.getCid(), cid)).stream().map(HarmfactorWorkStaff::getStaffId).distinct().count();
    }

    /** 企业（param.cid）各岗位的危害因素来源；isPage 为 false 时不分页 */
    @Override
    public com.github.pagehelper.PageInfo<cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo> pageHarmfactorWork(cn.belrilia.common.framework.jqgrid.JqGridParam param, boolean isPage) {
        List<cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo> rows = MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(param.getCid(), h.getCid()))
                .stream().map(h -> cn.hutool.core.bean.BeanUtil.copyProperties(h, cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo.class)).collect(Collectors.toList());
        return isPage ? MemoryStore.page(rows, param.getPage(), param.getRows()) : MemoryStore.page(rows, 1, 0);
    }

    /** 国家标准（GBZ）目录中危害因素的 id */
    @Override
    public java.util.Set<Long> getHarmIdByGBZ() {
        return MemoryStore.all(cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel.class).stream()
                .map(cn.belrilia.modules.datacentre.model.platform.riskFactors.HarmModel::getId).collect(Collectors.toSet());
    }
}
