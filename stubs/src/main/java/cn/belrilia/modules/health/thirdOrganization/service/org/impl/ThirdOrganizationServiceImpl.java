// Stand-in for the back-end IThirdOrganizationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.thirdOrganization.service.org.impl;

import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrganization;
import cn.belrilia.modules.health.thirdOrganization.service.org.IThirdOrganizationService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfo;
import cn.belrilia.modules.health.thirdOrganization.entity.org.ThirdOrgInfoDic;
import cn.belrilia.modules.health.thirdOrganization.model.org.OrgQueryParamModel;
import cn.belrilia.modules.health.thirdOrganization.model.org.SuperviseOrgListVo;
import cn.belrilia.modules.platform.model.AreaModel;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.*;

/** 第三方机构 */
@Primary
@DubboService
public class ThirdOrganizationServiceImpl implements IThirdOrganizationService {

    @Override
    public ThirdOrganization getById(Long id) {
        return MemoryStore.copyOf(ThirdOrganization.class, id);
    }

    /** 机构分页：名称（包含）、类型标志（任一）、地区（机构所在地为登录企业地区或其上级；0 不限）、启用/有效/测试/经营状态、id 范围 */
    @Override
    public PageInfo<SuperviseOrgListVo> queryPage(OrgQueryParamModel p) {
        List<String> types = p.getOrgTypes() == null ? List.of() : Arrays.stream(p.getOrgTypes().split(",")).map(String::trim).filter(t -> t.matches("\\d+")).collect(Collectors.toList());
        Set<Long> areas = areaChain(p.getLoginUserAreaId());
        return MemoryStore.page(MemoryStore.list(SuperviseOrgListVo.class, o -> (StringUtils.isBlank(p.getName()) || StringUtils.contains(o.getName(), p.getName()))
                && (types.isEmpty() || o.getOrgTypes() != null && types.stream().anyMatch(o.getOrgTypes()::contains))
                && (areas == null || areas.contains(o.getAreaId())) && (p.getOrgIds() == null || p.getOrgIds().contains(o.getId()))
                && eq(p.getIsEnable(), o.getIsEnable()) && eq(p.getIsValid(), o.getIsValid()) && eq(p.getTestData(), o.getTestData())
                && eq(p.getBusinessStatus(), o.getBusinessStatus())).stream().map(ObjectUtil::cloneByStream).collect(Collectors.toList()), p.getPage(), p.getRows());
    }

    /** 同 queryPage，并填写服务范围（字典类型 101/102 的名称） */
    @Override
    public PageInfo<SuperviseOrgListVo> queryPageAndServiceRange(OrgQueryParamModel p) {
        PageInfo<SuperviseOrgListVo> page = queryPage(p);
        page.getList().forEach(o -> o.setServiceRange(MemoryStore.list(ThirdOrgInfo.class, i -> o.getId().equals(i.getOrgId())).stream()
                .map(i -> MemoryStore.get(ThirdOrgInfoDic.class, i.getInfoDicId())).filter(d -> d != null && (d.getType() == 101 || d.getType() == 102))
                .map(ThirdOrgInfoDic::getName).collect(Collectors.joining("、"))));
        return page;
    }

    private static boolean eq(Object want, Object value) {
        return want == null || want.equals(value);
    }

    /** 地区及其各级上级的 id；空或 0 为不限（null） */
    public static Set<Long> areaChain(Long areaId) {
        if (areaId == null || areaId == 0L) {
            return null;
        }
        Set<Long> ids = new HashSet<>();
        for (AreaModel a = MemoryStore.get(AreaModel.class, areaId); a != null && ids.add(a.getId()); a = MemoryStore.get(AreaModel.class, a.getParentId())) {
        }
        ids.add(areaId);
        return ids;
    }
    /** 按名称找检测机构（orgType 1） */
    @Override
    public ThirdOrganization getByName(String name) {
        return MemoryStore.findOne(ThirdOrganization.class, o -> Objects.equals(o.getName(), name == null ? null : name.trim()) && Objects.equals(o.getOrgType(), (byte) 1));
    }

    @Override
    public SuperviseOrgListVo getOrgDetailInfo(Long id) {
        return MemoryStore.copyOf(SuperviseOrgListVo.class, id);
    }
}
