// Stand-in for cn.belrilia.modules.datacentre.provider.apps.chemicalsAttr.IChemicalsAttrProviderService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.provider.apps.chemicalsAttr;

import com.github.pagehelper.PageInfo;
import cn.belrilia.modules.datacentre.model.apps.ChemicalsAttrModel;
import cn.belrilia.modules.datacentre.model.apps.HarmSeachModel;

public interface IChemicalsAttrProviderService {
    PageInfo<ChemicalsAttrModel> getListByKeyword(HarmSeachModel model);
}
