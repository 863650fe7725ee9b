// Stand-in for the back-end IWqyyCompanyProviderToCompanyService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.wqyy.provider.company.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.wqyy.model.param.org.WqyyOrganizationParam;
import cn.belrilia.wqyy.model.vo.org.WqyyOrganizationVo;
import cn.belrilia.wqyy.provider.company.IWqyyCompanyProviderToCompanyService;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class WqyyCompanyProviderToCompanyServiceImpl implements IWqyyCompanyProviderToCompanyService {

    /** 名称含 name、类型等于 orgType 的机构 */
    @Override
    public PageInfo<WqyyOrganizationVo> queryOrganizationData(JqGridParam param, WqyyOrganizationParam p) {
        return MemoryStore.page(MemoryStore.list(WqyyOrganizationVo.class, o -> (StrUtil.isBlank(p.getName()) || StrUtil.contains(o.getName(), p.getName().trim()))
                && (StrUtil.isBlank(p.getOrgType()) || Objects.equals(p.getOrgType(), o.getOrgType()))), param.getPage(), param.getRows());
    }

    @Override
    public WqyyOrganizationVo queryOrganizationDataById(Long organizationId) {
        return MemoryStore.copyOf(WqyyOrganizationVo.class, organizationId);
    }
}
