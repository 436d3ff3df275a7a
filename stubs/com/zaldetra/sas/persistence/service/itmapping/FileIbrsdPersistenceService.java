/*
 * Stand-in for the larger product's mapping-table service, which reads the tables from its
 * database. This one reads them from $IBRSD_HOME/conf/itmapping.csv, a line a row:
 * kind,cell,policy,BPPM field name,BPPM field value,incident field value, where kind is event
 * (event-based mapping), cidefault (the default CI-based mapping) or ci (the CI-based mapping of
 * that cell and policy). Each call reads the file again.
 */
package com.zaldetra.sas.persistence.service.itmapping;

import com.zaldetra.sas.domain.mapping.CIMappingTO;
import com.zaldetra.sas.domain.mapping.EvtMappingTO;
import com.zaldetra.sas.domain.mapping.FldMappingTO;
import com.zaldetra.sas.persistence.service.PersistenceException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileIbrsdPersistenceService implements IbrsdPersistenceService {

	private List<String[]> rows(String kind) throws PersistenceException {
		File file = new File(System.getenv("IBRSD_HOME"), "conf" + File.separator + "itmapping.csv");
		List<String[]> rows = new ArrayList<String[]>();
		try {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				String[] row = line.split(",", -1);
				if (!line.trim().startsWith("#") && row.length == 6 && row[0].trim().equals(kind)) {
					for (int i = 0; i < row.length; i++) {
						row[i] = row[i].trim();
					}
					rows.add(row);
				}
			}
		} catch (IOException e) {
			throw new PersistenceException("Cannot read the mapping tables " + file, e);
		}
		return rows;
	}

	public EvtMappingTO getEventBasedMappingFromDB() throws PersistenceException {
		EvtMappingTO mapping = new EvtMappingTO();
		for (String[] row : rows("event")) {
			mapping.getLstMappings().add(new FldMappingTO(row[3], row[4], row[5]));
		}
		return mapping;
	}

	public CIMappingTO getCIBasedDefaultMapping() throws PersistenceException {
		CIMappingTO mapping = new CIMappingTO(null, null);
		for (String[] row : rows("cidefault")) {
			mapping.getLstMappings().add(new FldMappingTO(row[3], row[4], row[5]));
		}
		return mapping;
	}

	public List<CIMappingTO> getCIBasedMapping() throws PersistenceException {
		Map<String, CIMappingTO> mappings = new LinkedHashMap<String, CIMappingTO>();
		for (String[] row : rows("ci")) {
			String key = row[1] + "," + row[2];
			if (!mappings.containsKey(key)) {
				mappings.put(key, new CIMappingTO(row[1], row[2]));
			}
			mappings.get(key).getLstMappings().add(new FldMappingTO(row[3], row[4], row[5]));
		}
		return new ArrayList<CIMappingTO>(mappings.values());
	}
}
