// Stand-in for the back-end IMicroCompanyThirdOrganizationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.micro.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.micro.param.MicroCompanyThirdOrganizationParam;
import cn.belrilia.modules.health.micro.service.IMicroCompanyThirdOrganizationService;
import cn.belrilia.modules.health.micro.vo.MicroCompanyThirdOrganizationVo;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 为小微企业服务的第三方机构 */
@Primary
@DubboService
public class MicroCompanyThirdOrganizationServiceImpl implements IMicroCompanyThirdOrganizationService {

    /** 企业的服务机构，可按机构名称模糊、机构类型过滤 */
    @Override
    public PageInfo<MicroCompanyThirdOrganizationVo> getMicroCompanyThirdOrganizationPage(JqGridParam pageParam, MicroCompanyThirdOrganizationParam orgParam) {
        return MemoryStore.page(MemoryStore.list(MicroCompanyThirdOrganizationVo.class, o -> Objects.equals(o.getCid(), orgParam.getCid())
                && (StrUtil.isBlank(orgParam.getOrgName()) || StrUtil.contains(o.getOrgName(), orgParam.getOrgName()))
                && (orgParam.getOrgType() == null || orgParam.getOrgType().equals(o.getOrgType()))), pageParam.getPage(), pageParam.getRows());
    }
}
