// Stand-in for the back-end INewCompanyGuideOrgShowService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompanyguide.service.impl;

import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideOrgShowModel;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideOrgShowService;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOrgShowCountVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideOrgShowVo;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 企业附近的服务机构：服务区域（areaId）与企业所在区县相同 */
@Primary
@DubboService
public class NewCompanyGuideOrgShowServiceImpl implements INewCompanyGuideOrgShowService {

    /** 企业区县的机构，可按机构所在区域、名称（模糊）、类型过滤 */
    @Override
    public PageInfo<NewCompanyGuideOrgShowVo> listOrgDataByCid(NewCompanyGuideOrgShowModel m) {
        return MemoryStore.page(MemoryStore.list(NewCompanyGuideOrgShowVo.class, o -> Objects.equals(o.getAreaId(), m.getAreaId())
                && (m.getOrgAreaId() == null || m.getOrgAreaId().equals(o.getOrgAreaId()))
                && (StrUtil.isBlank(m.getOrgName()) || StrUtil.contains(o.getOrgName(), m.getOrgName()))
                && (m.getOrgType() == null || m.getOrgType().equals(o.getOrgType()))), m.getPage(), m.getRows());
    }

    /** 区县的机构总数与各类型数 */
    @Override
    public NewCompanyGuideOrgShowCountVo showOrgCount(Long areaId) {
        List<NewCompanyGuideOrgShowVo> orgs = MemoryStore.list(NewCompanyGuideOrgShowVo.class, o -> Objects.equals(o.getAreaId(), areaId));
        NewCompanyGuideOrgShowCountVo vo = new NewCompanyGuideOrgShowCountVo();
        vo.setAreaId(areaId);
        vo.setTotalNum(orgs.size());
        vo.setTypeNum(orgs.stream().collect(Collectors.groupingBy(NewCompanyGuideOrgShowVo::getOrgType, TreeMap::new, Collectors.summingInt(o -> 1))));
        return vo;
    }
}
