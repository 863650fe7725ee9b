// Stand-in for the back-end IChemicalsAttrProviderService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.datacentre.provider.apps.chemicalsAttr.impl;

import cn.belrilia.modules.datacentre.model.apps.ChemicalsAttrModel;
import cn.belrilia.modules.datacentre.model.apps.HarmSeachModel;
import cn.belrilia.modules.datacentre.provider.apps.chemicalsAttr.IChemicalsAttrProviderService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService(version = "3.2.0")
public class ChemicalsAttrProviderServiceImpl implements IChemicalsAttrProviderService {

    /** 名称、别名或 CAS 号含关键字的化学品，按 page/pageSize 分页 */
    @Override
    public PageInfo<ChemicalsAttrModel> getListByKeyword(HarmSeachModel m) {
        String k = StrUtil.trim(m.getKeyword());
        return MemoryStore.page(MemoryStore.list(ChemicalsAttrModel.class, c -> StrUtil.isBlank(k) || StrUtil.contains(c.getName(), k)
                || StrUtil.contains(c.getAlias(), k) || StrUtil.contains(c.getCasNo(), k)), m.getPage(), m.getPageSize());
    }
}
