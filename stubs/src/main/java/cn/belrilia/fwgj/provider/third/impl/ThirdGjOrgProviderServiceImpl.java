// Stand-in for the back-end IThirdGjOrgProviderService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.fwgj.provider.third.impl;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.fwgj.model.param.company.GjOrjSearchParam;
import cn.belrilia.fwgj.model.vo.company.CompanyGjOrjListVo;
import cn.belrilia.fwgj.provider.third.IThirdGjOrgProviderService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.StrUtil;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class ThirdGjOrgProviderServiceImpl implements IThirdGjOrgProviderService {

    /** 服务企业所在地区（areaId 相同）的管家机构，名称含 name */
    @Override
    public JqGridData<CompanyGjOrjListVo> listOrjByCompanyAreaId(GjOrjSearchParam p) {
        return new JqGridData<>(MemoryStore.page(MemoryStore.list(CompanyGjOrjListVo.class, o -> Objects.equals(p.getAreaId(), o.getAreaId())
                && (StrUtil.isBlank(p.getName()) || StrUtil.contains(o.getName(), p.getName().trim()))), p.getPage(), p.getRows()), null);
    }
}
